package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdEnableElsaToDetails

internal class EnableElsaToDetailsCreator : Parcelable.Creator<IdEnableElsaToDetails> {
    override fun createFromParcel(parcel: Parcel): IdEnableElsaToDetails {
        // Order must match the writer: two required strings (IllegalStateException if null), then
        // a nullable string, a string list and four nullable strings.
        return IdEnableElsaToDetails(
            checkNotNull(parcel.readString()) { "Email cannot be null" },
            checkNotNull(parcel.readString()) { "Email state cannot be null" },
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
