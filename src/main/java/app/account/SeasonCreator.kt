/*
 * Rebuilds an IdSeason from a Parcel by reading two longs as epoch milliseconds, start first and
 * end second, so they must be written in that order.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.model.IdSeason
import java.util.Date

class SeasonCreator : Parcelable.Creator<IdSeason> {
    override fun createFromParcel(source: Parcel): IdSeason {
        val start = Date(source.readLong())
        val end = Date(source.readLong())
        return IdSeason(start, end)
    }

    override fun newArray(size: Int): Array<IdSeason?> {
        return arrayOfNulls(size)
    }
}
