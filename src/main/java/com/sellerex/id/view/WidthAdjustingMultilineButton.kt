/*
 * Button that lowers its text size step by step when its width is bounded and its text wraps,
 * continuing while hasUnspacedLineEnd reports true. An AT_MOST measurement is then narrowed to the
 * widest laid-out line. defaultTextSize holds the size before any shrinking, and setText puts it
 * back so each new text starts from that size.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.android.billingclient.api.DisplayDensity
import kotlin.math.ceil

class WidthAdjustingMultilineButton : AppCompatButton {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.buttonStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var defaultTextSize: Float? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (widthMode != MeasureSpec.UNSPECIFIED && lineCount > 1) {
            // Next up: if we have multiline text and we won't compress the button width, then shrink the text size.
            var textSize = textSize
            // Recorded before the first shrink so the loop's setTextSize calls, which see a
            // non-null value, cannot overwrite it.
            if (defaultTextSize == null) {
                defaultTextSize = textSize
            }
            // The floor is 10 times DisplayDensity.scale and the step 1 times DisplayDensity.scale.
            val minimumTextSize = 10 * DisplayDensity.scale
            val textSizeStep = 1 * DisplayDensity.scale
            while (textSize > minimumTextSize && this.lineCount > 1) {
                // A null layout ends the loop, and so does a layout where no shrinking is needed.
                val needShrink = layout?.run { hasUnspacedLineEnd(this) } ?: break
                if (!needShrink) break
                textSize -= textSizeStep
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
        if (widthMode == MeasureSpec.AT_MOST && lineCount > 1) {
            layout?.let {
                // Width is padding plus the rounded-up widest line: 16 px on each side and a 120.4
                // px line give an AT_MOST limit of 153 px.
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(compoundPaddingLeft + ceil(maxLineWidth(it)).toInt() + compoundPaddingRight, MeasureSpec.AT_MOST),
                        heightMeasureSpec
                )
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        defaultTextSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Only the first size ever set is kept as the default.
        if (defaultTextSize == null) {
            defaultTextSize = textSize
        }
    }
}
