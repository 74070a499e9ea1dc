/*
 * Rebuilds a BackStackEntry by reading two strings from the parcel, game then key, so the parcel
 * must hold them in that order; a null string makes the !! throw.
 */
package app.ingame.invite

import android.os.Parcel
import android.os.Parcelable
import app.ingame.invite.IngameInviteToPlayFragment

internal class BackStackEntryCreator : Parcelable.Creator<IngameInviteToPlayFragment.BackStackEntry> {
    override fun createFromParcel(source: Parcel): IngameInviteToPlayFragment.BackStackEntry {
        val game = source.readString()!!
        val key = source.readString()!!
        return IngameInviteToPlayFragment.BackStackEntry(game, key)
    }

    override fun newArray(size: Int): Array<IngameInviteToPlayFragment.BackStackEntry?> =
        arrayOfNulls(size)
}
