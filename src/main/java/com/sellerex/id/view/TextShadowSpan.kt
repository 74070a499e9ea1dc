/*
 * Replaces a span of text with up to three passes: a blurred, offset shadow, then a stroke
 * outline, then the normal fill. It widens the span by padding on both sides so the outline is not
 * clipped. getSize and draw share the same padding.
 */
package com.sellerex.id.view

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class TextShadowSpan(private val strokeColor: Int, strokeWidth: Float, private val shadowColor: Int, blurRadius: Float, private val shadowDx: Float, private val shadowDy: Float) : ReplacementSpan() {
    private val hasStroke = strokeWidth > 0f
    /**
     * A stroke is centred on the glyph outline, so only half of it falls outside. The width is
     * doubled here, and half of the doubled width becomes padding. For example, 1.5 becomes 3 with
     * padding 2.
     */
    private val strokeWidth: Float = if (hasStroke) 2f * strokeWidth else 0f
    private val padding = Math.ceil(0.5f * this.strokeWidth.toDouble()).toInt()
    /**
     * Only positive offsets or blur enable the shadow. Negative offsets alone do not.
     */
    private val hasShadow = blurRadius > 0f || shadowDx > 0f || shadowDy > 0f
    private val blurFilter = if (blurRadius > 0f) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) else null

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The paint is shared, so the caller's colour is saved and restored before the fill pass.
        val originalColor = paint.color
        if (hasShadow) {
            paint.maskFilter = blurFilter
            paint.color = shadowColor
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawText(text, start, end, x + padding + shadowDx, y.toFloat() + shadowDy, paint)
            paint.maskFilter = null
        }

        if (hasStroke) {
            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        }

        paint.color = originalColor
        // The style is always reset to FILL for the final text pass, whatever it was before.
        paint.style = Paint.Style.FILL
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The paint's font metrics are copied so the line height matches unspanned text.
        fm?.let {
            paint.fontMetricsInt?.let { metrics ->
                fm.bottom = metrics.bottom
                fm.top = metrics.top
                fm.ascent = metrics.ascent
                fm.descent = metrics.descent
                fm.leading = metrics.leading
            }
        }
        val width = paint.measureText(text, start, end).toInt()
        // Padding is added on both sides. For example, a measured 40 with padding 2 gives 44.
        return width + 2 * padding
    }
}
