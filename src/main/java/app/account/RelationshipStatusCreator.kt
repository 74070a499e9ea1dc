package app.account

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date
import java.util.Locale

class RelationshipStatusCreator : Parcelable.Creator<IdRelationshipStatus> {
    override fun createFromParcel(parcel : Parcel) : IdRelationshipStatus {

        // The tag is uppercased with the English locale so case mapping does not vary with the
        // device locale. An unknown name makes valueOf throw IllegalArgumentException.
        return when (parcel.readString()?.uppercase(Locale.ENGLISH)?.let(RelationshipStatusType::valueOf) ?: throw ParcelFormatException("Invalid parcel")) {

            RelationshipStatusType.STRANGERS -> IdRelationshipStatus.Strangers

            // Each acquaintance state is followed in the parcel by a long passed to Date as epoch
            // milliseconds.
            RelationshipStatusType.ACQUAINTANCE_REQUEST_SENT -> IdRelationshipStatus.Acquaintance.RequestSent(updatedAt = Date(parcel.readLong()))

            RelationshipStatusType.ACQUAINTANCE_REQUEST_RECEIVED -> IdRelationshipStatus.Acquaintance.RequestReceived(updatedAt = Date(parcel.readLong()))

            RelationshipStatusType.ACQUAINTANCE_FRIENDS -> IdRelationshipStatus.Acquaintance.Friends(updatedAt = Date(parcel.readLong()))
        }
    }

    override fun newArray(size : Int) : Array<IdRelationshipStatus?> {
        return arrayOfNulls<IdRelationshipStatus?>(size)
    }
}
