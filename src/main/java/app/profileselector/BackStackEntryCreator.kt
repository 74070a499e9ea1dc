/*
 * Rebuilds a ProfileSelectorFragment.BackStackEntry from a Parcel by reading one int, where any
 * nonzero value becomes true; arrays start null-filled.
 */
package app.profileselector

import android.os.Parcel
import android.os.Parcelable
import app.profileselector.ProfileSelectorFragment

class BackStackEntryCreator : Parcelable.Creator<ProfileSelectorFragment.BackStackEntry> {

    override fun createFromParcel(source: Parcel): ProfileSelectorFragment.BackStackEntry = ProfileSelectorFragment.BackStackEntry(source.readInt() != 0)

    override fun newArray(size: Int): Array<ProfileSelectorFragment.BackStackEntry?> = arrayOfNulls(size)
}
