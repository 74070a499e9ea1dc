/*
 * Builds a new empty BackStackEntry without reading the parcel, and allocates arrays filled with
 * nulls.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.profile.ProfileFragment.BackStackEntry

class ProfileBackStackEntryCreator : Parcelable.Creator<BackStackEntry> {
    override fun createFromParcel(source: Parcel) = BackStackEntry()
    override fun newArray(size: Int) = arrayOfNulls<BackStackEntry?>(size)
}
