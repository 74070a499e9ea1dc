/*
 * Recreates a BackStackEntry as a fresh instance without reading anything from the parcel, and
 * allocates arrays of them.
 */
package app.friends

import android.os.Parcel
import android.os.Parcelable
import app.friends.IngameFriendsFragment.BackStackEntry

class IngameFriendsFragmentCreator : Parcelable.Creator<BackStackEntry> {

    override fun createFromParcel(parcel: Parcel): BackStackEntry = BackStackEntry()
    override fun newArray(size: Int): Array<BackStackEntry?> = arrayOfNulls(size)

}
