package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdEnableElsaToDetails

internal class EnableElsaToDetailsCreator : Parcelable.Creator<IdEnableElsaToDetails> {
    override fun createFromParcel(parcel: Parcel): IdEnableElsaToDetails {
        // Order must match the writer: the required email (IllegalStateException if null), then
        // two nullable strings, a string list and four nullable strings.
        return IdEnableElsaToDetails(
            checkNotNull(parcel.readString()) { "Email cannot be null" },
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<IdEnableElsaToDetails?> {
        return arrayOfNulls(size)
    }
}
