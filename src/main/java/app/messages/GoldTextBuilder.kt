/*
 * Builds the styled text for one matched expression: an optional inline icon, then the text
 * upper-cased and coloured gold.
 */
package app.messages

import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.ui.CenteredImageSpan
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class GoldTextBuilder(
    private val parent: GoldTextFormatter,
    private val view: TextView
) : Function2<String, SpannableStringBuilder, Unit> {
    override fun invoke(text: String, result: SpannableStringBuilder) {
        // With an icon, the prefix is a space carrying a CenteredImageSpan plus a non-breaking
        // space; without one it is an empty string.
        val styledText = SpannableStringBuilder().append(parent.icon?.let { icon ->
            SpannableStringBuilder().apply {
                SpanAppender.appendWithSpan(
                    this,
                    " ",
                    CenteredImageSpan(icon),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.append("\u00a0")
        } ?: "")
        // Upper-casing uses the configured locale, and ordinary spaces become non-breaking spaces
        // so the phrase cannot wrap across lines.
        val upperText = text.uppercase(SupercellId.sharedServices.configuration.locale).replace(
            " ",
            "\u00a0"
        )
        // The gold colour span covers only the text, not the icon prefix.
        SpanAppender.appendWithSpans(
            styledText,
            upperText,
            Pair(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        view.context,
                        R.color.text_gold
                    )
                ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        )
        // The result goes onto the caller's builder and nothing is returned.
        result.append(styledText)
    }
}
