/*
 * Span that puts a given typeface on the paint for both drawing and measuring, so measured widths
 * match what is drawn.
 */
package app.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(
        private val typeface: Typeface) : MetricAffectingSpan() {

    private fun applyCustomTypeFace(paint: Paint) {
        val old = paint.typeface
        val oldStyle = old?.style ?: 0

        // These are the style bits the old face had but the new one lacks. For example, old BOLD
        // over a plain face gives BOLD, so bold is faked on the paint.
        val fake = oldStyle and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.setFakeBoldText(true)
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.setTypeface(typeface)
    }

    override fun updateDrawState(drawState: TextPaint) {
        applyCustomTypeFace(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint)
    }
}
