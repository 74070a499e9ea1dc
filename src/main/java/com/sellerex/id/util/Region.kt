/*
 * A region with an optional name, a code and a numeric country code, written to a Parcel in that
 * field order. getInitial gives the first letter of the name for the current app locale, keeping
 * diacritical marks only for fi, sv, da and no.
 */
package com.sellerex.id.util

import android.os.Parcel
import com.sellerex.id.SupercellId
import creators.SelectorCreator
import java.text.Normalizer

data class Region private constructor(
    val name: String?,
    val code: String,
    val countryCode: Int
) : KParcelable {

    /**
     * Takes the country code first and passes the values on to the private constructor's field
     * order.
     */
    constructor(countryCode: Int, name: String?, code: String) : this(name, code, countryCode)

    companion object {
        @JvmField
        val CREATOR = SelectorCreator(2)
    }

    fun getInitial(): String {
        // Throws if name is null, and substring throws if name is empty.
        var initial = name!!.substring(0,1)

        val diacriticalLanguages = arrayOf("fi", "sv", "da", "no")
        val lang = SupercellId.sharedServices.configuration.locale.language

        if (diacriticalLanguages.contains(lang)) {
            return initial
        }

        // Other languages use the initial without its diacritical marks
        initial = Normalizer.normalize(initial, Normalizer.Form.NFD)
        // NFD splits a letter such as "É" into "E" plus a combining accent, so the first character
        // is the bare "E".
        return initial.substring(0,1)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.code)
        dest.writeInt(this.countryCode)
    }
}
