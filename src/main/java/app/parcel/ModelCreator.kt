/*
 * Rebuilds an IdSystem from a parcel by reading its fields in one fixed order: a required name, an
 * int flag, three nullable strings and a nested IdSeason. A null name throws IllegalStateException
 * from checkNotNull.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.model.IdSeason
import com.sellerex.id.model.IdSystem

/**
 * Parcelable creator for the game model: kind 1 is IdSystem, the kind IdSystem.CREATOR uses.
 */
class ModelCreator(private val kind: Int) : Parcelable.Creator<IdSystem> {

    /** Reads in the order IdSystem.writeToParcel writes; isNew is 1 or 0. */
    override fun createFromParcel(parcel: Parcel): IdSystem = IdSystem(
            checkNotNull(parcel.readString()) { "System name cannot be null" },
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(IdSeason::class.java.classLoader)
    )

    /**
     * Backs Parcelable array reads; every slot starts as null.
     */
    override fun newArray(size: Int): Array<IdSystem?> = arrayOfNulls(size)
}
