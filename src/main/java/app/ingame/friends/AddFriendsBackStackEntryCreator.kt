/*
 * Recreates the add-friends back-stack entry from a parcel without reading anything from it, so
 * every entry comes back fresh.
 */
package app.ingame.friends

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.ingame.addfriends.IngameAddFriendsFragment

class AddFriendsBackStackEntryCreator : Parcelable.Creator<IngameAddFriendsFragment.BackStackEntry> {
  override fun createFromParcel(parcel: Parcel) = IngameAddFriendsFragment.BackStackEntry()
  override fun newArray(size: Int) = arrayOfNulls<IngameAddFriendsFragment.BackStackEntry>(size)
}
