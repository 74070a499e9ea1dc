/*
 * Parcelable creator that reads nothing from the parcel: every entry is rebuilt with the
 * no-argument constructor, and new arrays start filled with null.
 */
package app.ui2

import android.os.Parcel
import android.os.Parcelable
import app.ui2.MaintenanceModeFragment

class BackStackEntryCreator : Parcelable.Creator<MaintenanceModeFragment.BackStackEntry> {
    override fun createFromParcel(parcel: Parcel): MaintenanceModeFragment.BackStackEntry = MaintenanceModeFragment.BackStackEntry()

    override fun newArray(size: Int): Array<MaintenanceModeFragment.BackStackEntry?> = arrayOfNulls(size)
}
