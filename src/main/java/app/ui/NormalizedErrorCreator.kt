/*
 * Rebuilds a NormalizedError by reading six strings from a parcel in a fixed order. The first
 * three and the last are required; the fourth and fifth form an optional pair.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.util.NormalizedError

class NormalizedErrorCreator : Parcelable.Creator<NormalizedError> {
    override fun createFromParcel(source: Parcel): NormalizedError {
        // Each !! throws NullPointerException if that required string was written as null.
        return NormalizedError(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString().let {
                // Both parts are always read so the parcel stays aligned
                val desc = source.readString()
                // The pair is null if either part is null; for example, a null first part with a
                // non-null second still gives null.
                if (it != null && desc != null) Pair(it, desc) else null
            },
            source.readString()!!
        )
    }

    override fun newArray(size: Int): Array<NormalizedError?> {
        return arrayOfNulls(size)
    }
}
