/*
 * Carries an email change's emails, PIN states and tokens through a Parcel or a JSON object. Both
 * forms keep all six fields, and a round trip reads back an equal object.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.event.ChangeEmailDetailsCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONObject

/**
 * An email change in progress. Each email gets a PIN state from pinAuthentication.start and,
 * once its PIN is confirmed, an authentication token; identifier.change takes both tokens.
 */
data class IdChangeEmailDetails(
        val currentEmail: String,
        val futureEmail: String? = null,
        val currentEmailState: String? = null,
        val currentEmailAuthenticationToken: String? = null,
        val futureEmailState: String? = null,
        val futureEmailAuthenticationToken: String? = null
) : KParcelable {

    /**
     * The fields are read in the same order writeToParcel writes them; changing one order without
     * the other mixes up the values. A null first string throws IllegalStateException with the
     * given message.
     */
    constructor(parcel: Parcel) : this(
            checkNotNull(parcel.readString()) { "Current email cannot be null" },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    /** Reads the form written by [toJSONObject]; throws JSONException without currentEmail. */
    constructor(data: JSONObject) : this(
            data.getString("currentEmail"),
            data.optStringOrNull("futureEmail"),
            data.optStringOrNull("currentEmailState"),
            data.optStringOrNull("currentEmailAuthenticationToken"),
            data.optStringOrNull("futureEmailState"),
            data.optStringOrNull("futureEmailAuthenticationToken")
    )

    /**
     * currentEmail is always written. The other fields are left out when null, and the JSON
     * constructor reads them back as null.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("currentEmail", currentEmail)
        putOpt("futureEmail", futureEmail)
        putOpt("currentEmailState", currentEmailState)
        putOpt("currentEmailAuthenticationToken", currentEmailAuthenticationToken)
        putOpt("futureEmailState", futureEmailState)
        putOpt("futureEmailAuthenticationToken", futureEmailAuthenticationToken)
    }

    /**
     * Every field is written, nulls included, so the reader always finds six strings in this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentEmail)
        dest.writeString(futureEmail)
        dest.writeString(currentEmailState)
        dest.writeString(currentEmailAuthenticationToken)
        dest.writeString(futureEmailState)
        dest.writeString(futureEmailAuthenticationToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdChangeEmailDetails> = ChangeEmailDetailsCreator()

        /**
         * A missing key, JSON null and a value that is not a string all read as null.
         */
        private fun JSONObject.optStringOrNull(key: String) = opt(key)?.takeIf { it != JSONObject.NULL } as? String
    }
}
