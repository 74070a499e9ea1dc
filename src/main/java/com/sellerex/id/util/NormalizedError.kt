/*
 * Holds the string keys an error screen shows, with an optional replacement pair for the text, and
 * writes them to a Parcel for the CREATOR to rebuild. The companion turns an exception into this
 * form through ErrorUtil.
 */
package com.sellerex.id.util

import android.os.Parcel
import app.ui.NormalizedErrorCreator

data class NormalizedError(
    val titleKey: String,
    val textKey: String,
    val buttonKey: String,
    val textReplacement: Pair<String, String>?,
    val ingameKey: String
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR = NormalizedErrorCreator()

        /**
         * Matches the whole key, such as "server_503", and captures its digits ("503") as group 1.
         */
        val SERVER_ERROR_PATTERN = Regex("^server_([0-9]+)$")

        val serverErrorRegex: Regex
            get() = SERVER_ERROR_PATTERN

        /** The error the screens show for [exception]. */
        fun toNormalizedError(exception: Exception): NormalizedError = app.ui.ErrorUtil.toNormalizedError(exception)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.titleKey)
        dest.writeString(this.textKey)
        dest.writeString(this.buttonKey)
        // A null pair still writes two null strings, so every instance writes six values in the
        // same order.
        dest.writeString(this.textReplacement?.first)
        dest.writeString(this.textReplacement?.second)
        dest.writeString(this.ingameKey)
    }
}
