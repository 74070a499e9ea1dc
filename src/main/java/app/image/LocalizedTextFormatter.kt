/*
 * Appends one piece of text to a builder in one of two styles fixed by kind; TextBinder2 passes
 * the two shared instances to replaceExpressions.
 */
package app.image

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.SupercellId

internal class LocalizedTextFormatter
constructor(private val kind: Int) : (String, SpannableStringBuilder) -> Unit {

    override fun invoke(p1: String, p2: SpannableStringBuilder) {
        appendFormatted(p1, p2)
    }

    fun appendFormatted(text: String, result: SpannableStringBuilder) {
        when (this.kind) {
            0 -> {
                val bold = bold(text)
                result.append(bold)
            }

            else -> {
                // The piece "game" becomes the configured instant game name; any other piece keeps
                // its text but links to the localized privacy URL string.
                when (text) {
                    "game" -> result.append(SupercellId.sharedServices.configuration.instantGameLocalizedName)
                    else -> SpanAppender.appendWithSpan(
                        result,
                        text,
                        URLSpan(SupercellId.sharedServices.localeManager.getString("young_player_register_pin_privacy_url")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            }
        }

    }

    companion object {
        /**
         * Kind 0 bolds each piece, while kind 1 (or any other kind) does the game-name or link
         * handling.
         */
        val PLAIN_FORMATTER = LocalizedTextFormatter(0)
        val LINK_FORMATTER = LocalizedTextFormatter(1)
    }
}
