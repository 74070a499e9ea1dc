/*
 * Applies an optional TextStyle to a TextView and is used as a function object taking the view.
 * Colour, size and line height are set only when the style gives them. When an outline or shadow
 * is present, the text is rebuilt: each run of same-direction words is wrapped with the
 * notification's shared bidiFormatter, and a TextShadowSpan is then put on every word found by
 * StyledTextNotification.WORD_PATTERN.
 */
package app.notifications

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.account.TextStyle
import com.sellerex.id.SupercellId
import com.sellerex.id.view.TextShadowSpan

class StyledTextApplier(
    val notification: StyledTextNotification,
    val style: TextStyle?,
    val text: String
) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        val color = style?.textColor
        if (color != null) {
            it.setTextColor(color)
        }
        if(style != null) {
            // Any non-null style clears the view's own shadow layer, even one without a shadow; a
            // null style leaves the layer as it was.
            it.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        }
        val textSize = style?.textSize
        if (textSize != null) {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        }
        val lineHeight = style?.lineHeight
        if (lineHeight != null) {
            val pixels = lineHeight * com.android.billingclient.api.DisplayDensity.scale
            androidx.core.widget.TextViewCompat.setLineHeight(it, androidx.lifecycle.q0_2.i(pixels))
        }
        val text = if (style?.outline != null || style?.shadow != null) {
            val builder = SpannableStringBuilder()
            val bidiFormatter = notification.bidiFormatter
            // rtl is the direction of the run being collected, starting from the formatter's
            // context direction.
            var rtl = bidiFormatter.isRtlContext
            var startIndex = 0
            var endIndex = 0
            // wrap each run of words with the same direction separately
            StyledTextNotification.WORD_PATTERN.findAll(this.text).forEach { match ->
                val matchRtl = notification.bidiFormatter.isRtl(match.value)
                if (rtl != matchRtl) {
                    // In an LTR context with "ab שלום", "ab" leaves endIndex at 2. At the RTL
                    // word, which differs from the context, endIndex moves to 3, so "ab " is
                    // wrapped and the space stays with the earlier run. For a word matching the
                    // context, endIndex stays at the previous word's end, and the gap joins the
                    // new run.
                    if (notification.bidiFormatter.isRtlContext != matchRtl) {
                        endIndex = match.range.first
                    }
                    val part = this.text.substring(startIndex, endIndex)
                    // Empty when the very first word already differs from the context direction,
                    // since both indexes are still 0.
                    if (part.isNotEmpty()) {
                        builder.append(notification.bidiFormatter.unicodeWrap(part).toString())
                    }
                    rtl = matchRtl
                    startIndex = endIndex
                }
                endIndex = match.range.last + 1
            }
            // Whatever follows the last direction change, including trailing text, is wrapped as
            // the final run.
            if (startIndex < this.text.length) {
                builder.append(
                    notification.bidiFormatter.unicodeWrap(
                        this.text.substring(startIndex, this.text.length)).toString())
            }

            // A missing outline or shadow falls back to colour 0 and zero sizes; widths, radius
            // and offsets are scaled by DisplayDensity.scale.
            val outlineColor = style?.outline?.color ?: 0
            val outlineWidth = style?.outline?.width?.times(com.android.billingclient.api.DisplayDensity.scale) ?: 0f
            val shadowRadius = style?.shadow?.radius?.times(com.android.billingclient.api.DisplayDensity.scale) ?: 0f
            val shadowDx = style?.shadow?.dx?.times(com.android.billingclient.api.DisplayDensity.scale) ?: 0f
            val shadowDy = style?.shadow?.dy?.times(com.android.billingclient.api.DisplayDensity.scale) ?: 0f
            val shadowColor = style?.shadow?.color ?: 0
            // The matches run over the wrapped builder, so span ranges line up with the inserted
            // direction marks; whitespace between words gets no span.
            StyledTextNotification.WORD_PATTERN.findAll(builder).forEach {
                builder.setSpan(
                        TextShadowSpan(outlineColor, outlineWidth, shadowColor, shadowRadius, shadowDx, shadowDy),
                        it.range.first,
                        it.range.last + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            }
            builder
        } else {
            this.text
        }
        it.text = text
        // The direction comes from the app configuration, not from the text's content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            it.textDirection = if (SupercellId.sharedServices.configuration.isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        }
    }
}
