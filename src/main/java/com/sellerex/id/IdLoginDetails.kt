/*
 * Stores a pending login in two forms: JSON for storage and a Parcel for passing between
 * components. Each form has a reader and a writer, and the two must agree on keys or order.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.event.LoginDetailsCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONObject

/**
 * A login in progress: the email it is for, whether the account is to be remembered, and whether
 * the login email (with its PIN) has been sent already.
 */
data class IdLoginDetails(
        val email: String?,
        val remember: Boolean,
        val loginRequestSent: Boolean
) : KParcelable {

    /**
     * Reads in writeToParcel's order: the email, then remember, then loginRequestSent. Any nonzero
     * int counts as true.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)

    /** Reads the form written by [toJSONObject]; a missing flag is false. */
    constructor(data: JSONObject) : this(
            data.opt("email")?.takeIf { it != JSONObject.NULL } as? String,
            data.optBoolean("remember", false),
            data.optBoolean("loginRequestSent", false)
    )

    /**
     * putOpt leaves the email key out when it is null, and the JSON constructor reads that absence
     * back as null.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        putOpt("email", email)
        put("remember", remember)
        put("loginRequestSent", loginRequestSent)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(if (remember) 1 else 0)
        dest.writeInt(if (loginRequestSent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdLoginDetails> = LoginDetailsCreator()
    }
}
