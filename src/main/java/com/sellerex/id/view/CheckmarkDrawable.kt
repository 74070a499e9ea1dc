/*
 * Draws a two-segment checkmark stroke inside a 38-unit box that is scaled by display density. Its
 * paint colour combines three things: the state colour from a colour state list, the drawable's
 * own alpha, and an animated alpha. setChecked either grows the stroke from start to end through
 * CheckmarkProgressListener or fades it through CheckmarkAlphaListener. Without animation, it
 * snaps to the final look. At most one animator runs at a time, and each setChecked call cancels
 * the previous one.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import com.android.billingclient.api.DisplayDensity
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import graphics.Colors
import kotlin.math.max
import kotlin.math.min

class CheckmarkDrawable(context: Context) : Drawable() {
    private val colorStateList: ColorStateList
    private val paint: Paint
    private val points: Array<PointF>
    private val path: Path

    /**
     * Colour picked from the colour state list for the current drawable state. It is updated in
     * onStateChange.
     */
    private var color: Int = 0
    /**
     * The drawable's own alpha, 0 to 255, set through setAlpha. It is also the start value of the
     * fade-out.
     */
    private var alpha: Int = 0
    /**
     * Written by CheckmarkAlphaListener during a fade. Call updatePaint after changing it.
     */
    var animatedAlpha: Int = 0
    private var checked: Boolean = false

    private var animator: ValueAnimator? = null

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    init {
        // API 23 and later use the context's theme-aware lookup. Older versions use the resources
        // variant. A null result falls back to opaque black.
        colorStateList = (if (Build.VERSION.SDK_INT >= 23) context.getColorStateList(R.color.black_disableable) else context.resources.getColorStateList(R.color.black_disableable)) ?: ColorStateList.valueOf(Color.BLACK)
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
            strokeWidth = DisplayDensity.scale * 3f
            color = colorStateList.defaultColor
        }
        // Points sit in a 38-unit box scaled by DisplayDensity.scale, the same box as the intrinsic size.
        points = arrayOf(
                PointF(DisplayDensity.scale * 10f, DisplayDensity.scale * 19.122305f),      // M10,19.122305L16.517258,25.639563
                PointF(DisplayDensity.scale * 16.517258f, DisplayDensity.scale * 25.639563f),
                PointF(DisplayDensity.scale * 29.350254f, DisplayDensity.scale * 13f)        // L29.350254,13
        )
        path = Path().apply {
            moveTo(points[0].x, points[0].y)
            lineTo(points[1].x, points[1].y)
            lineTo(points[2].x, points[2].y)
        }

        color = colorStateList.defaultColor
        alpha = 255
        animatedAlpha = 255
        // A new drawable starts checked and fully opaque with the whole path drawn.
        checked = true
    }

    fun setChecked(checked: Boolean, animated: Boolean) {
        // Cancelled first so the old animator's listener cannot overwrite progress or alpha after
        // the new state is set.
        animator?.cancel()
        animator = null
        this.checked = checked

        if (animated) {
            if (checked) {
                // Alpha is restored to full before the stroke grows from progress 0 to 1 over 250
                // ms. Otherwise a previous fade could leave the stroke invisible.
                animatedAlpha = 255
                updatePaint()
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 250
                    addUpdateListener(CheckmarkProgressListener(this@CheckmarkDrawable))
                    start()
                }
            } else {
                // The fade runs the animated alpha from the current drawable alpha down to 0 over
                // 200 ms. The path is left as it is.
                animator = ValueAnimator.ofInt(alpha, 0).apply {
                    duration = 200
                    addUpdateListener(CheckmarkAlphaListener(this@CheckmarkDrawable))
                    start()
                }
            }
        }
        else {
            // Without animation the path is always fully drawn, and only animatedAlpha decides
            // whether it shows.
            setProgress(1f)
            animatedAlpha = if (this.checked) 255 else 0
            updatePaint()
            invalidateSelf()
        }
    }

    fun updatePaint() {
        // 65025 is 255 times 255, so the product of three values in 0 to 255 scales back to that
        // range. For example, alpha 255, colour alpha 255 and animatedAlpha 128 give 128. The
        // largest product, about 16.6 million, fits in an Int.
        val combinedAlpha = (alpha * (Color.alpha(color)) * animatedAlpha) / 65025
        paint.color = Colors.withAlpha(color, combinedAlpha)
    }

    // The first segment is drawn during the first 32% of the progress, the second one during the rest
    fun setProgress(value: Float) {
        // Worked values: progress 0.16 gives p1 0.5 and p 0, so half of the first segment is
        // drawn. Progress 0.66 gives p1 1 and p 0.5. Values outside 0 to 1 are clamped.
        val p1 = min(max(value / 0.32f, 0f), 1f)
        val p2 = (value - 0.32f) / 0.68f
        val p = min(max(p2, 0f), 1f)

        // The path is rebuilt from scratch on every call, so progress can also move backward.
        path.rewind()
        path.moveTo(points[0].x, points[0].y)
        u_2.o(path, points[0], points[1], p1)
        // The second segment is added only after the first is complete.
        if (p > 0f) {
            u_2.o(path, points[1], points[2], p)
        }
    }

    override fun draw(c: Canvas) {
        c.drawPath(path, paint)
    }

    override fun getAlpha() = alpha

    override fun getColorFilter() = paint.colorFilter

    /**
     * Intrinsic size uses the same 38-unit box, scaled by density, as the points.
     */
    override fun getIntrinsicHeight() = androidx.lifecycle.q0_2.i(38 * DisplayDensity.scale)

    override fun getIntrinsicWidth() = androidx.lifecycle.q0_2.i(38 * DisplayDensity.scale)

    override fun isStateful() = true

    /**
     * Returns true only when the colour changes, which tells the framework to redraw. The new
     * colour goes into the paint through updatePaint.
     */
    override fun onStateChange(state: IntArray): Boolean {
        val newColor = colorStateList.getColorForState(state, colorStateList.defaultColor)
        if (color != newColor) {
            color = newColor
            updatePaint()
            return true
        }
        return false
    }

    override fun setAlpha(alpha: Int) {
        // Identical alpha values skip the repaint and invalidate.
        if (this.alpha != alpha) {
            this.alpha = alpha
            updatePaint()
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
