/*
 * Rebuilds the friend-requests back-stack entry from a parcel without reading its contents, so
 * each entry is a fresh default.
 */
package app.ingame.friends

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.ingame.addfriends.IngameFriendRequestsFragment

class FriendRequestsBackStackEntryCreator : Parcelable.Creator<IngameFriendRequestsFragment.BackStackEntry> {
  override fun createFromParcel(parcel: Parcel) = IngameFriendRequestsFragment.BackStackEntry()
  override fun newArray(size: Int) = arrayOfNulls<IngameFriendRequestsFragment.BackStackEntry>(size)
}
