package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdDeactivateElsaToDetails

internal class DeactivateElsaToDetailsCreator : Parcelable.Creator<IdDeactivateElsaToDetails> {
    override fun createFromParcel(parcel: Parcel): IdDeactivateElsaToDetails {
        // Fields are read in write order. The email must be present, or
        // IllegalStateException is thrown. The other two may be null.
        return IdDeactivateElsaToDetails(
            checkNotNull(parcel.readString()) { "Email cannot be null" },
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<IdDeactivateElsaToDetails?> {
        return arrayOfNulls(size)
    }
}
