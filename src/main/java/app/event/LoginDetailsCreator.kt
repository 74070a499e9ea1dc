/*
 * Parcelable creator for login details: the IdLoginDetails parcel constructor does the reading,
 * and arrays start filled with nulls.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdLoginDetails

internal class LoginDetailsCreator : Parcelable.Creator<IdLoginDetails> {
    override fun createFromParcel(parcel: Parcel): IdLoginDetails {
        return IdLoginDetails(parcel)
    }

    override fun newArray(size: Int): Array<IdLoginDetails?> {
        return arrayOfNulls(size)
    }
}
