/*
 * Rebuilds IdChangeEmailDetails from a Parcel through its Parcel constructor, and allocates arrays
 * of the requested size filled with nulls.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable

import com.sellerex.id.IdChangeEmailDetails

class ChangeEmailDetailsCreator : Parcelable.Creator<IdChangeEmailDetails> {
    override fun createFromParcel(parcel: Parcel): IdChangeEmailDetails = IdChangeEmailDetails(parcel)

    override fun newArray(size: Int): Array<IdChangeEmailDetails?>{
        return arrayOfNulls(size)
    }
}
