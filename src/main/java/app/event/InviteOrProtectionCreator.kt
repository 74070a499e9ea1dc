/*
 * Reads InviteToPlay or IdElsaTo from a parcel, depending on kind, and builds null arrays typed to
 * match.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.PresentationInfo
import com.sellerex.id.model.IdElsaTo

/**
 * kind 0 builds InviteToPlay and any other kind builds IdElsaTo, so each type needs its
 * own instance.
 */
internal class InviteOrProtectionCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<PresentationInfo.InviteToPlay>(size)
            else -> arrayOfNulls<IdElsaTo>(size)
        }
    }

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // Reads two strings in order, and a null string throws NullPointerException through
            // !!. The other branch reads an int and then two nullable strings, so the writer must
            // use the same order.
            0 -> PresentationInfo.InviteToPlay(parcel.readString()!!, parcel.readString()!!)
            else ->
                IdElsaTo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                )
        }
    }
}
