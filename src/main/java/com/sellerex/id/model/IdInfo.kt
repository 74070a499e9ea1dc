/*
 * Pairs the full list of games with the names of the connected ones, and parcels both.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.ParcelableCreator
import com.sellerex.id.util.KParcelable

/**
 * What info.get tells of the account's games: the games there are, and the names of those the
 * account is connected to.
 */
data class IdInfo(val availableSystems: List<IdSystem>, val connectedSystems: List<String>) : KParcelable {

    /** The order ParcelableCreator(0) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeTypedList requires IdSystem to be Parcelable; each system is written with its own
        // writeToParcel.
        dest.writeTypedList(availableSystems)
        dest.writeStringList(connectedSystems)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelableCreator(0)
    }
}
