/*
 * Rebuilds a BackStackEntry from a parcel by reading its single IdPendingRegistration with that
 * class's loader, and makes null-filled arrays on request.
 */
package app.dorbevel.register

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.ui.dorbevel.register.DorbeVelRegisterFlowFragment.BackStackEntry

class BackStackEntryCreator : Parcelable.Creator<BackStackEntry> {
    override fun newArray(size: Int): Array<BackStackEntry?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): BackStackEntry {
        return BackStackEntry(parcel.readParcelable<IdPendingRegistration>(IdPendingRegistration::class.java.classLoader))
    }


}
