/*
 * Draws an image span centred in its line and reports font metrics that make room for the image's
 * full height.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Implementation of [android.text.style.ImageSpan] that vertically centers the image.
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        // Centres the drawable between top and bottom: with top 0, bottom 40 and a drawable at
        // bounds 0..20, transY is 40 - 20 - 10 = 10, so the image spans 10..30.
        val transY = bottom - drawable.bounds.bottom - (bottom - top - drawable.bounds.height()) / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val drHeight = drawable.bounds.height()
            val centerY = (fmPaint.descent + fmPaint.ascent) / 2
            // Centres the image on the font's midpoint, then clamps ascent and descent back within
            // the font's own while top and bottom keep the full image extent: ascent -28, descent
            // 8 and height 40 give top -30, bottom 10, ascent -28, descent 8.
            fm.ascent = centerY - drHeight / 2
            fm.top = fm.ascent
            fm.bottom = centerY + drHeight / 2
            fm.descent = fm.bottom
            fm.ascent = Math.max(fmPaint.ascent, fm.ascent)
            fm.descent = Math.min(fmPaint.descent, fm.descent)
        }
        return rect.right
    }
}
