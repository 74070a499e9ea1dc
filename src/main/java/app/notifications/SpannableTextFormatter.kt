/*
 * Turns a string into a new SpannableStringBuilder with this typeface and style applied. Each call
 * builds a fresh builder.
 */
package app.notifications

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import com.android.billingclient.api.SpanAppender

class SpannableTextFormatter(val typeface: Typeface, val style: Int) : (String) -> SpannableStringBuilder {

    override fun invoke(text: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            SpanAppender.appendStyled(this, text, typeface, style)
        }
    }
}
