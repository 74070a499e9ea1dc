/*
 * Collects the enable flow's results as an immutable value. Every field but the email defaults to
 * null, so a value can start with only the email. It is rebuilt from the facade's stored JSON,
 * where the recovery codes are a JSON array, and it travels as a Parcelable.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.event.EnableElsaToDetailsCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turning on account protection, step by step: the account email and its PIN state and token,
 * the recovery codes and their token, then the recovery phone with its PIN state and token.
 * The facade keeps it as pendingElsaToModification.
 */
data class IdEnableElsaToDetails(
        val email: String,
        val emailState: String? = null,
        val emailAuthenticationToken: String? = null,
        val recoveryCodes: List<String>? = null,
        val recoveryCodesToken: String? = null,
        val phone: String? = null,
        val phoneState: String? = null,
        val phoneAuthenticationToken: String? = null
) : KParcelable {

    /** Reads the form the facade stores; throws JSONException without email. */
    constructor(data: JSONObject) : this(
            data.getString("email"),
            data.optStringOrNull("emailState"),
            data.optStringOrNull("emailAuthenticationToken"),
            data.optJSONArray("recoveryCodes")?.let { codes -> (0 until codes.length()).map { codes.getString(it) } },
            data.optStringOrNull("recoveryCodesToken"),
            data.optStringOrNull("phone"),
            data.optStringOrNull("phoneState"),
            data.optStringOrNull("phoneAuthenticationToken")
    )

    /** The order EnableElsaToDetailsCreator reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Eight values go out in declaration order: seven strings and one string list.
        // EnableElsaToDetailsCreator must read the same sequence, or every later field shifts.
        dest.writeString(email)
        dest.writeString(emailState)
        dest.writeString(emailAuthenticationToken)
        // Parcel.writeStringList accepts a null list and marks it apart from an empty one.
        dest.writeStringList(recoveryCodes)
        dest.writeString(recoveryCodesToken)
        dest.writeString(phone)
        dest.writeString(phoneState)
        dest.writeString(phoneAuthenticationToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdEnableElsaToDetails> = EnableElsaToDetailsCreator()

        /**
         * Absent keys, JSON null and non-string values give null. The recovery codes use
         * optJSONArray instead, so a missing or non-array value leaves them null, while each
         * element is read with getString.
         */
        private fun JSONObject.optStringOrNull(key: String) = opt(key)?.takeIf { it != JSONObject.NULL } as? String
    }
}
