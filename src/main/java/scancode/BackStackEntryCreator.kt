/*
 * Lets a ScanCodeFragment.BackStackEntry be rebuilt from a Parcel without reading any state from
 * it.
 */
package scancode

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.ui.scancode.ScanCodeFragment

class BackStackEntryCreator : Parcelable.Creator<ScanCodeFragment.BackStackEntry> {
    override fun createFromParcel(parcel: Parcel): ScanCodeFragment.BackStackEntry {
        return ScanCodeFragment.BackStackEntry()
    }

    override fun newArray(i: Int): Array<ScanCodeFragment.BackStackEntry?> {
        // Each slot starts as null until it is filled.
        return arrayOfNulls(i)
    }
}
