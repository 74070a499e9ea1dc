/*
 * Has the same shape as the pending login: a JSON form for storage and a Parcel form, each with a
 * matching reader and writer.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.event.PendingRegistrationCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONObject

/**
 * A registration in progress: the email it is for and whether the player accepted marketing.
 */
data class IdPendingRegistration(
        val email: String?,
        val acceptMarketing: Boolean
) : KParcelable {

    /**
     * Reads the email, then an int flag, in the order writeToParcel writes them; a nonzero value
     * means accepted.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt() != 0)

    /** Reads the form written by [toJSONObject]; a missing flag is false. */
    constructor(data: JSONObject) : this(
            data.opt("email")?.takeIf { it != JSONObject.NULL } as? String,
            data.optBoolean("acceptMarketing", false)
    )

    /**
     * A null email is omitted rather than written as JSON null, and reading treats both the same
     * way.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        putOpt("email", email)
        put("acceptMarketing", acceptMarketing)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(if (acceptMarketing) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdPendingRegistration> = PendingRegistrationCreator()
    }
}
