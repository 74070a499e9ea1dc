/*
 * Rebuilds a BackStackEntry from a parcel holding one IdChangeEmailDetails, read with that class's
 * class loader; newArray returns an all-null array of the requested size.
 */
package app.changeemail

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdChangeEmailDetails
import com.sellerex.id.ui.changeemail.ChangeEmailFlowFragment.BackStackEntry

internal class ChangeEmailBackStackEntryCreator : Parcelable.Creator<BackStackEntry> {
    override fun createFromParcel(source: Parcel): BackStackEntry =
            BackStackEntry(source.readParcelable<IdChangeEmailDetails>(IdChangeEmailDetails::class.java.classLoader))

    override fun newArray(size: Int): Array<BackStackEntry?> {
        return arrayOfNulls(size)
    }
}
