/*
 * Text view that shrinks its text when a bounded width makes it wrap and restores the original
 * size when width is unbounded. Under AT_MOST, it remeasures so that it is no wider than its
 * widest line plus padding. Unlike the button variant, shrinking also continues while lineCount
 * exceeds maxLines, and defaultTextSize is captured only in setText.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.android.billingclient.api.DisplayDensity
import kotlin.math.ceil

class WidthAdjustingMultilineTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (widthMode != MeasureSpec.UNSPECIFIED && lineCount > 1) {
            // Next up: if we have multiline text and we won't compress the label width, then shrink the text size.
            var textSize = textSize
            val minimumTextSize = 10 * DisplayDensity.scale
            // Shrinks by 1 px per step while lines exceed maxLines or a line ends without a space,
            // stopping at 10 times DisplayDensity.scale.
            while (textSize > minimumTextSize) {
                // The loop does not recheck that the text still wraps, so it stops only at the
                // size floor or when neither condition holds; remeasuring each step refreshes
                // lineCount and layout.
                if (lineCount > maxLines || layout?.run { hasUnspacedLineEnd(this) } == true) {
                    textSize -= 1f
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                } else {
                    break
                }
            }
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // For unbounded width, the size shrunk earlier is restored and
            // remeasured.
            defaultTextSize?.let {
                // Skipped when the size already matches, so an unbounded measure then takes a
                // single pass.
                if (textSize != it) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
        if (widthMode == MeasureSpec.AT_MOST && lineCount > 1) {
            layout?.let {
                // With 8 px padding on each side and a widest line of 200.2 px, the width limit
                // becomes 217 px.
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(compoundPaddingLeft + ceil(maxLineWidth(it)).toInt() + compoundPaddingRight, MeasureSpec.AT_MOST),
                        heightMeasureSpec
                )
            }
        }
    }

    private var defaultTextSize: Float? = null

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The size at the first setText becomes the default; every later call resets to it before
        // the new text is set, so each text is shrunk from the same starting size.
        if (defaultTextSize == null) {
            defaultTextSize = textSize
        }
        if (defaultTextSize?.let { textSize != it } == true) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize!!)
        }
        super.setText(text, type)
    }
}
