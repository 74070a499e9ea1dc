/*
 * Recreates a RegisterFlowFragment.BackStackEntry from a Parcel and allocates entry arrays for
 * Android's Parcelable machinery.
 */
package app.register

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdPendingRegistration
import app.register.RegisterFlowFragment.BackStackEntry

class RegisterEntryCreator : Parcelable.Creator<BackStackEntry> {

    override fun createFromParcel(parcel: Parcel): BackStackEntry {
        // The entry wraps one IdPendingRegistration, read with that class's own class loader; the
        // result is null if a null was written.
        return BackStackEntry(
            parcel.readParcelable<IdPendingRegistration>(IdPendingRegistration::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<BackStackEntry?> {
        return arrayOfNulls(size)
    }
}
