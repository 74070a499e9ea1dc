package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdDeactivateElsaToDetails

internal class DeactivateElsaToDetailsCreator : Parcelable.Creator<IdDeactivateElsaToDetails> {
    override fun createFromParcel(parcel: Parcel): IdDeactivateElsaToDetails {
        // Fields are read in write order. Email and email state must be present, or
        // IllegalStateException is thrown. The third may be null.
        return IdDeactivateElsaToDetails(
            checkNotNull(parcel.readString()) { "Email cannot be null" },
            checkNotNull(parcel.readString()) { "Email state cannot be null" },
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<IdDeactivateElsaToDetails?> {
        return arrayOfNulls(size)
    }
}
