/*
 * Collects drawables by index as each arrives. Once every slot is flagged loaded, it draws them
 * side by side into one bitmap, each overlapping the previous one, and passes the resulting
 * BitmapDrawable to the callback. Before each drawable is drawn, a circle one hole radius wider is
 * cleared, which cuts the earlier neighbour back around it, since the new bitmap starts
 * transparent.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.android.billingclient.api.DisplayDensity
import kotlin.math.ceil

class StackedDrawableBuilder(
    private val drawables: Array<Drawable?>,
    private val loaded: BooleanArray,
    private val callback: (BitmapDrawable) -> Unit,
    private val resources: Resources
) : (Int, Drawable) -> Unit {
    override fun invoke(index: Int, drawable: Drawable) {
        drawables[index] = drawable
        loaded[index] = true
        if (loaded.all { it }) {
            val size = drawables.size
            // Sizes scale with the display density rounded up: at scale 2.5 the unit is 3, giving
            // 54 px drawables, a 9 px overlap and a 3 px hole margin.
            val density = ceil(1 * DisplayDensity.scale).toInt()
            val drawableWidth = density * 18
            val drawableOffset = density * 3
            val holeRadius = density * 1
            // Each drawable overlaps the previous one by drawableOffset; the last one is drawn at full width
            val bitmapWidth = (drawableWidth - drawableOffset) * size + drawableOffset
            // For example, three drawables at unit 3 give (54 − 9) × 3 + 9 = 144 px wide by 54 px
            // high.
            val bitmap = Bitmap.createBitmap(bitmapWidth, drawableWidth, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val holePaint = Paint().apply {
                isAntiAlias = true
                color = Color.TRANSPARENT
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            for (i in 0 until size) {
                canvas.drawCircle((i * (drawableWidth - drawableOffset) + drawableWidth / 2).toFloat(), (drawableWidth / 2).toFloat(), drawableWidth / 2 + holeRadius.toFloat(), holePaint)
                drawables[i]?.setBounds(i * (drawableWidth - drawableOffset), 0, i * (drawableWidth - drawableOffset) + drawableWidth, drawableWidth)
                drawables[i]?.draw(canvas)
            }
            callback(BitmapDrawable(resources, bitmap))
        }
    }
}
