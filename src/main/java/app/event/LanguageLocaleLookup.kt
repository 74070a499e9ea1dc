/*
 * Turns the configured language code into a Locale, ignoring case. Four codes map to fixed
 * locales, so "CNT" gives traditional Chinese; any other code goes to Locale(tag).
 */
package app.event

import com.sellerex.id.IdConfiguration
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class LanguageLocaleLookup(val configuration: IdConfiguration) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val tag = configuration.language.lowercase(Locale.ENGLISH)

        return when (tag) {
            "jp" -> Locale.JAPANESE
            "kr" -> Locale.KOREAN
            "cn" -> Locale.SIMPLIFIED_CHINESE
            "cnt" -> Locale.TRADITIONAL_CHINESE
            else -> Locale(tag)
        }
    }
}
