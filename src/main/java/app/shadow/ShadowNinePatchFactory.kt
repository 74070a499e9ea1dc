/*
 * Builds a small rounded-rectangle bitmap filled with the shadow color, with a soft black inner
 * shadow along its edges, and turns it into a nine-patch drawable. Bitmaps are cached by
 * ShadowDetails in a map on this singleton, so equal parameters reuse one bitmap. Each call passes
 * the cached bitmap to MultiDexInstaller.createNinePatchFromEdges. The bitmap is only as large as
 * the two corners need, plus a narrow middle strip.
 */
package app.shadow

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.NinePatchDrawable
import app.support3.MultiDexInstaller
import kotlin.math.max
import kotlin.math.roundToInt

object ShadowNinePatchFactory {

    private val shadowCache = LinkedHashMap<ShadowDetails, Bitmap>()

    fun getShadowDrawable(
        resources: Resources,
        shadowColor: Int,
        dx: Float, dy: Float,
        shadowRadius: Float, cornerRadius: Float
    ): NinePatchDrawable? {
        // Each axis holds two corner extents (the larger of radius and offset) plus 2 px: radius 8
        // and dx 2 give 18 px wide.
        val right = max(cornerRadius, dx).let { it + it + 2f }
        val bottom = max(cornerRadius, dy).let { it + it + 2f }
        val cacheKey = ShadowDetails(shadowColor, dx, dy, shadowRadius, cornerRadius = cornerRadius)
        if (!shadowCache.containsKey(cacheKey)) {
            synchronized(this) {
                // Checked again under the lock, so a bitmap built by another caller in the
                // meantime is reused.
                if (!shadowCache.containsKey(cacheKey)) {
                    val bitmap = Bitmap.createBitmap(right.roundToInt(), bottom.roundToInt(), Bitmap.Config.ARGB_8888)

                    val paint1 = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = shadowColor }
                    val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
                    val paint3 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = Color.BLACK
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                        alpha = (0.1f * 255).roundToInt()
                        setShadowLayer(
                            shadowRadius, dx, dy,
                            Color.argb((0.1f * 255).roundToInt(), Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))
                        )
                    }
                    // An even-odd fill of the enlarged rectangle plus the rounded rectangle covers
                    // only what lies outside the rounded rectangle.
                    val path1 = Path().apply {
                        fillType = Path.FillType.EVEN_ODD
                        addRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).apply {
                            inset(-10f, -10f)
                        }, Path.Direction.CW)
                        addRoundRect(
                            RectF(
                                0f,
                                0f,
                                bitmap.width.toFloat(),
                                bitmap.height.toFloat()
                            ), cornerRadius, cornerRadius, Path.Direction.CW
                        )
                    }

                    with(Canvas(bitmap)) {
                        // Fills with the shadow color and clears the area outside the rounded
                        // rectangle. It then draws that outer region with a blurred black layer at
                        // 10% alpha, offset by dx and dy. SRC_ATOP keeps only the pixels that land
                        // on the remaining rounded rectangle, which shades its edges from the
                        // inside.
                        drawPaint(paint1)
                        drawPath(path1, paint2)
                        drawPath(path1, paint3)
                        shadowCache[cacheKey] = bitmap
                    }
                }
            }
        }
        return shadowCache[cacheKey]?.let {
            // The edges sit at the corner extent on each axis. With an extent of 8 and a width of
            // 18, the x arguments are 8 and 10, leaving a 2 px strip between the corners.
            MultiDexInstaller.createNinePatchFromEdges(
                resources, it,
                max(cornerRadius, dx).roundToInt(),
                max(cornerRadius, dy).roundToInt(),
                right.roundToInt() - max(cornerRadius, dx).roundToInt(),
                bottom.roundToInt() - max(cornerRadius, dy).roundToInt()
            )
        }
    }
}
