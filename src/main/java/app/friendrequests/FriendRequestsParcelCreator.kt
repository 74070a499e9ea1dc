/*
 * Recreates back-stack entries for the friend-requests screen from a parcel. No data is read from
 * the parcel, so every entry is rebuilt with default values.
 */
package app.friendrequests

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.ingame.friendrequests.IngameFriendRequestsFragment

class FriendRequestsParcelCreator : Parcelable.Creator<IngameFriendRequestsFragment.BackStackEntry?> {

    override fun createFromParcel(source: Parcel): IngameFriendRequestsFragment.BackStackEntry? {
        return IngameFriendRequestsFragment.BackStackEntry()
    }

    override fun newArray(size: Int): Array<IngameFriendRequestsFragment.BackStackEntry?> {
        // Per the Parcelable.Creator contract, this returns an array of the requested size filled
        // with nulls.
        return arrayOfNulls(size)
    }
}
