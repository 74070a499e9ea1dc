/*
 * Models how one account relates to another as a closed set of parcelable variants. Strangers is a
 * single object, while the three acquaintance kinds each carry a date and compare by kind and
 * date. writeToParcel is final on the sealed base, so every variant shares one layout. One shared
 * creator rebuilds whichever variant the written type name picks.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.account.RelationshipStatusCreator
import app.account.RelationshipStatusType
import com.sellerex.id.util.KParcelable
import java.util.Date

/**
 * How another account stands to this one: a stranger, or an acquaintance (request sent, request
 * received, or friends) since a date.
 */
sealed class IdRelationshipStatus : KParcelable {

    object Strangers : IdRelationshipStatus() {
        override fun toString() = "Strangers"
    }

    sealed class Acquaintance(val date: Date) : IdRelationshipStatus() {

        class RequestSent(date: Date) : Acquaintance(date)

        class RequestReceived(date: Date) : Acquaintance(date)

        class Friends(date: Date) : Acquaintance(date)

        /**
         * Equality needs the same runtime class, so a RequestSent and a Friends with the same date
         * are unequal.
         */
        override fun equals(other: Any?) = other != null && other.javaClass == javaClass && (other as Acquaintance).date == date

        override fun hashCode() = 31 * javaClass.hashCode() + date.hashCode()

        override fun toString() = "${javaClass.simpleName}(date=$date)"
    }

    /**
     * The RelationshipStatusType name first, then for an acquaintance the date in epoch
     * milliseconds, as RelationshipStatusCreator reads them.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // first throws NoSuchElementException when no enum entry has this class as its
        // statusClass.
        dest.writeString(RelationshipStatusType.values().first { it.statusClass == javaClass }.name)
        // Strangers writes only the type name.
        if (this is Acquaintance) dest.writeLong(date.time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdRelationshipStatus> = RelationshipStatusCreator()
    }
}
