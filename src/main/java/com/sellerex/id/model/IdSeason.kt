/*
 * Holds a season's start and end and parcels them as two longs; as a data class, two seasons are
 * equal when both dates are equal.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.SeasonCreator
import com.sellerex.id.util.KParcelable
import java.util.Date

/**
 * A game's current season, from its start to its end.
 */
data class IdSeason(val startDate: Date, val endDate: Date) : KParcelable {

    /** Both times as epoch milliseconds, start first, as SeasonCreator reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the millisecond value of each date goes into the parcel.
        dest.writeLong(startDate.time)
        dest.writeLong(endDate.time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdSeason> = SeasonCreator()
    }
}
