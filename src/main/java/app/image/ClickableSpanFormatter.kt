/*
 * Builds spannable text in which each piece handed back by replaceExpressions is appended with the
 * one clickable span given at construction; the TextView argument is not used.
 */
package app.image

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.widget.TextView
import com.android.billingclient.api.SpanAppender

internal class ClickableSpanFormatter(private val span: ClickableSpan) : (TextView, String) -> Any {

    /**
     * Exclusive-exclusive, so text inserted at either edge of a span does not extend it.
     */
    private val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

    override fun invoke(textView: TextView, text: String): CharSequence {
        @Suppress("FoldInitializerAndIfToElvis")
        return replaceExpressions(text, object : (String, SpannableStringBuilder) -> Unit {
            override fun invoke(p1: String, p2: SpannableStringBuilder) {
                SpanAppender.appendWithSpan(p2, p1, span, flags)
            }
        })
    }

}
