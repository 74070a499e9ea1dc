/*
 * Rebuilds an IdRelationshipStatus from a Parcel. A type-name string picks the status, and for
 * every status except strangers a following long gives the date in epoch milliseconds.
 */
package app.account

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import com.sellerex.id.model.IdRelationshipStatus
import java.util.Date
import java.util.Locale

class RelationshipStatusCreator : Parcelable.Creator<IdRelationshipStatus> {
    override fun createFromParcel(parcel : Parcel) : IdRelationshipStatus {

        // The name is uppercased with Locale.ENGLISH so the case mapping does not depend on the
        // device locale. A null string throws ParcelFormatException, and an unknown name makes
        // valueOf throw IllegalArgumentException.
        return when (parcel.readString()?.uppercase(Locale.ENGLISH)?.let(RelationshipStatusType::valueOf) ?: throw ParcelFormatException("Invalid parcel")) {

            RelationshipStatusType.STRANGER -> IdRelationshipStatus.Strangers

            RelationshipStatusType.REQUEST_SENT -> IdRelationshipStatus.Acquaintance.RequestSent(Date(parcel.readLong()))

            RelationshipStatusType.REQUEST_RECEIVED -> IdRelationshipStatus.Acquaintance.RequestReceived(Date(parcel.readLong()))

            RelationshipStatusType.FRIEND -> IdRelationshipStatus.Acquaintance.Friends(Date(parcel.readLong()))
        }
    }

    override fun newArray(size : Int) : Array<IdRelationshipStatus?> {
        return arrayOfNulls<IdRelationshipStatus?>(size)
    }
}
