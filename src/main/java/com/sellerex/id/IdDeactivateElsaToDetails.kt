/*
 * Carries the protection-disable flow's state. It can be read back from the facade's stored JSON,
 * and it is written to a Parcel as its three strings in a fixed order.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import app.event.DeactivateElsaToDetailsCreator
import com.sellerex.id.util.KParcelable
import org.json.JSONObject

/**
 * Turning off account protection: the account email, its PIN state and, once the PIN is
 * confirmed, the authentication token that elsaTo.disable takes. The facade keeps it as
 * pendingElsaToDeactivate.
 */
data class IdDeactivateElsaToDetails(
        val email: String,
        val emailState: String?,
        val emailAuthenticationToken: String?
) : KParcelable {

    /** Reads the form the facade stores; throws JSONException without email. */
    constructor(data: JSONObject) : this(
            data.getString("email"),
            data.optStringOrNull("emailState"),
            data.optStringOrNull("emailAuthenticationToken")
    )

    /** The order DeactivateElsaToDetailsCreator reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields go out in declaration order. Reordering them breaks reading unless the
        // creator changes with them.
        dest.writeString(email)
        dest.writeString(emailState)
        dest.writeString(emailAuthenticationToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdDeactivateElsaToDetails> = DeactivateElsaToDetailsCreator()

        /**
         * Missing keys, explicit JSON null and non-string values all become null; for example,
         * {"emailState": 3} gives a null emailState.
         */
        private fun JSONObject.optStringOrNull(key: String) = opt(key)?.takeIf { it != JSONObject.NULL } as? String
    }
}
