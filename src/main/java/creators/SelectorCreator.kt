/*
 * Rebuilds parcelled values for the region selector, and the kind fixed at construction picks what
 * both methods build.
 */
package creators

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.util.Region

/**
 * Parcel creator of the region selector's values; kind 2 builds a Region (the one kind in use).
 */
class SelectorCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        2 -> arrayOfNulls<Region>(size)
        else -> throw IllegalArgumentException("kind $kind")
    }

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Read in Region.writeToParcel's order: name, code, countryCode.
        2 -> {
            // Stored in locals because Region's constructor takes the int first, so reading inline
            // would consume the int before name and code.
            val name = parcel.readString()
            val code = parcel.readString()!!
            Region(parcel.readInt(), name, code)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
