/*
 * Reads the protection summary from profile JSON and parcels its three fields. A missing count
 * becomes 0, and a missing or partial recoveryIdentifier object leaves type or value null.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.event.InviteOrProtectionCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONObject

/**
 * The account's protection when it is on: how many recovery codes are left and the recovery
 * identifier (its type, e.g. PHONE, and value).
 */
data class IdElsaTo(val remainingCodes: Int, val type: String?, val value: String?) : KParcelable {

    /** Reads the profile's "elsaTo" object. */
    constructor(data: JSONObject) : this(
            data.optInt("remainingCodes", 0),
            data.optJSONObject("recoveryIdentifier")?.opt("type")?.takeIf { it != JSONObject.NULL } as? String,
            data.optJSONObject("recoveryIdentifier")?.opt("value")?.takeIf { it != JSONObject.NULL } as? String
    )

    /** The order InviteOrProtectionCreator reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes an int, then two strings; the creator must read in this order.
        dest.writeInt(remainingCodes)
        dest.writeString(type)
        dest.writeString(value)
    }

    companion object {
        /**
         * Declared as Creator<*>, so results need a cast to IdElsaTo.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<*> = InviteOrProtectionCreator(1)
    }
}
