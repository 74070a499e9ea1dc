/*
 * Forces the default system typeface on the text it spans, for both measuring and drawing.
 */
package com.sellerex.id.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Marks a run of Arabic text (ArabicTextWatcher sets one per run): the run is drawn in the
 * system's default typeface, which has the Arabic glyphs the app's own font lacks.
 */
class ArabicSpan : MetricAffectingSpan() {
    /**
     * Set when measuring as well as when drawing, so layout widths match the glyphs that are
     * drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = Typeface.DEFAULT
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = Typeface.DEFAULT
    }
}
