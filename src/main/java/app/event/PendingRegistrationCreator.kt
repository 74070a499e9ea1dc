/*
 * Parcelable creator that passes the parcel to the IdPendingRegistration constructor, which reads
 * the fields; newArray returns null-filled arrays.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdPendingRegistration

internal class PendingRegistrationCreator : Parcelable.Creator<IdPendingRegistration> {
    override fun createFromParcel(parcel: Parcel): IdPendingRegistration {
        return IdPendingRegistration(parcel)
    }

    override fun newArray(size: Int): Array<IdPendingRegistration?> {
        return arrayOfNulls(size)
    }
}
