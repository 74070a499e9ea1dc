/*
 * Builds the same styled text as DialogTextFormatter. Each call resolves the bold font and black
 * color from the view's context and appends the text to a fresh SpannableStringBuilder with both
 * spans. The spans are flagged SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at their edges later
 * stays unstyled.
 */
package app.notifications

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.ui.CustomTypefaceSpan
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R

internal class ViewTextFormatter(private val view: View) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        val builder = SpannableStringBuilder()
        val boldFont = ResourcesCompat.getFont(view.context, R.font.supercell_text_android_bd)!!
        val boldSpan = CustomTypefaceSpan(boldFont)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.black))

        SpanAppender.appendWithSpans(builder, text, boldSpan to Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                colorSpan to Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }
}
