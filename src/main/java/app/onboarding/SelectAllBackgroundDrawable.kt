/*
 * Draws the select-all header background as a gray shape with a white fill over it, both rebuilt
 * as paths whenever the bounds change. With a positive cornerRadius the gray shape is a rounded
 * rectangle and the fill sits inside it; without one, the gray rectangle shows only beneath a
 * shortened fill. It ignores alpha and color filters and reports itself opaque.
 */
package app.onboarding

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.lifecycle.q0_2
import com.sellerex.id.R
class SelectAllBackgroundDrawable(context: Context) : Drawable() {
    val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
    }

    val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray91)
    }

    val rectPath = Path()
    val roundPath = Path()
    /**
     * Read only when the paths are rebuilt, so a change shows after the next updatePath or bounds
     * change.
     */
    var cornerRadius = 0f

    fun updatePath(bounds: Rect)
    {
        // Both paths are reset so repeated calls do not pile up shapes.
        rectPath.reset()
        roundPath.reset()

        val rect = RectF(bounds)
        val cornerRadius = cornerRadius
        if (cornerRadius > 0) {
            // The white fill sits one dp inside the gray outline
            val strokeInset = 1 * com.android.billingclient.api.DisplayDensity.scale

            rect.inset(strokeInset, strokeInset)

            // Example: a radius of 12 px at density 2 loses a 2 px inset, giving an inner radius
            // of 10.
            val rectCornerRadius = cornerRadius - strokeInset

            // A radius no larger than the inset would leave a non-positive corner, so a plain
            // rectangle is used.
            if (rectCornerRadius > 0f) {
                rectPath.addRoundRect(rect, rectCornerRadius, rectCornerRadius, Path.Direction.CW)
            } else {
                rectPath.addRect(rect, Path.Direction.CW)
            }

            val rectStrokePath = RectF(bounds)
            roundPath.addRoundRect(rectStrokePath, cornerRadius, cornerRadius, Path.Direction.CW)
        } else {
            // Without corners only a bottom line of the gray path stays visible
            rect.bottom -= q0_2.i(2 * com.android.billingclient.api.DisplayDensity.scale).toFloat()
            rectPath.addRect(rect, Path.Direction.CW)

            val rectStrokePath = RectF(bounds)
            roundPath.addRect(rectStrokePath, Path.Direction.CW)
        }
    }

    /** [updatePath] under the name the header animation calls. */
    fun calculatePath(bounds: Rect) = updatePath(bounds)

    override fun draw(canvas: Canvas) {
        // Gray is drawn first so that the white fill covers all of it except the exposed edge.
        canvas.drawPath(roundPath, grayPaint)
        canvas.drawPath(rectPath, whitePaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    public override fun onBoundsChange(bounds: Rect?) {
        if (bounds == null)
            return

        updatePath(bounds)
    }
}
