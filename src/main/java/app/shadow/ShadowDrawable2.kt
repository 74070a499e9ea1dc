/*
 * Draws a set of path and paint layers, scaled from a shadowWidth by shadowHeight design size to
 * the drawable's bounds, by rendering them once into a bitmap and then drawing that bitmap.
 * onBoundsChange must run before draw, because it writes each layer's scaled working path from its
 * original. draw reuses this instance's bitmap, or one from a weakly held cache shared by all
 * instances, or renders a new one. Tint, whether from a ColorStateList or a single color, becomes
 * a SRC_IN color filter on the paint used to draw the bitmap.
 */
package app.shadow

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.lifecycle.q0_2
import java.lang.ref.WeakReference
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

internal class ShadowDrawable2(
    private val cacheName: String,
    private val shadowWidth: Float,
    private val shadowHeight: Float,
    vararg shapes: Pair<Path, Paint>
) : Drawable() {
    companion object {

        /**
         * The cache is keyed by name and size only, so instances that share a cacheName must draw
         * the same shapes, or they will draw each other's bitmaps.
         */
        private val CACHE = HashMap<CacheKey, WeakReference<CacheValue>>()
    }

    /**
     * The last applied tint color; null means no tint filter is set.
     */
    private var tintColor: Int? = null
    private var tintList: ColorStateList? = null

    /**
     * Each layer keeps the caller's path unchanged as its original and draws a copy that
     * onBoundsChange overwrites.
     */
    private val layers = ArrayList<ShadowLayer>(shapes.size).apply {
        shapes.forEach {
            add(ShadowLayer(it.first, Path(it.first), it.second))
        }
    }

    private val matrix = Matrix()
    private val paint = Paint()

    /**
     * This bitmap is held strongly here so that its weak entry in CACHE stays alive while this
     * drawable uses it.
     */
    private var cachedShadow: CacheValue? = null

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getAlpha(): Int = paint.alpha

    override fun getColorFilter(): ColorFilter? = paint.colorFilter

    override fun getIntrinsicHeight(): Int = q0_2.i(shadowHeight)

    override fun getIntrinsicWidth(): Int = q0_2.i(shadowWidth)

    override fun isStateful(): Boolean = tintList?.isStateful == true

    /**
     * Tint and setColorFilter both write paint.colorFilter, so the last call wins; passing the
     * same color again does nothing.
     */
    fun applyTintColor(tintColor: Int?) {
        if (this.tintColor != tintColor) {
            this.tintColor = tintColor
            setColorFilter(
                if (tintColor != null) {
                    PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                } else {
                    null
                }
            )
        }
    }

    override fun draw(canvas: Canvas) {
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        // Empty bounds draw nothing and create no bitmap.
        if (boundsWidth > 0 && boundsHeight > 0) {
            val cachedShadow = this.cachedShadow.let {
                if (it != null && it.boundsWidth == boundsWidth && it.boundsHeight == boundsHeight) {
                    it
                } else {
                    val key = CacheKey(cacheName, boundsWidth, boundsHeight)
                    (CACHE[key]?.get() ?: run {
                        var boundsRect: RectF? = null
                        val layerBounds = RectF()
                        // A stroke extends half its width past the path outline, so the union of
                        // the paths' bounds is widened by the largest half-stroke of any layer.
                        var maxStrokeRadius = 0f
                        for (layer in layers) {
                            layer.path.computeBounds(layerBounds, false)
                            if (layer.paint.style != Paint.Style.FILL) {
                                maxStrokeRadius = max(maxStrokeRadius, layer.paint.strokeWidth * 0.5f)
                            }
                            boundsRect?.let {
                                it.left = min(it.left, layerBounds.left)
                                it.top = min(it.top, layerBounds.top)
                                it.right = max(it.right, layerBounds.right)
                                it.bottom = max(it.bottom, layerBounds.bottom)
                            } ?: run {
                                boundsRect = RectF(layerBounds)
                            }
                        }
                        // With no layers, boundsRect stays null, and the bitmap takes the bounds
                        // size at offset 0.
                        boundsRect?.inset(-maxStrokeRadius, -maxStrokeRadius)
                        val left = floor(boundsRect?.left ?: 0f)
                        val top = floor(boundsRect?.top ?: 0f)
                        // The edges are rounded outward to whole pixels; for example, left 2.3 and
                        // right 10.6 give width ceil(10.6) - floor(2.3) = 11 - 2 = 9, with left =
                        // 2.
                        val bitmapWidth = boundsRect?.let { (ceil(it.right) - floor(it.left)).toInt() } ?: boundsWidth
                        val bitmapHeight = boundsRect?.let { (ceil(it.bottom) - floor(it.top)).toInt() } ?: boundsHeight
                        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                        val bitmapCanvas = Canvas(bitmap)
                        // Shifting by the floored origin moves the layers' top-left corner to the
                        // bitmap's pixel 0,0; left and top are later added back when the bitmap is
                        // drawn.
                        bitmapCanvas.translate(-left, -top)
                        for (layer in layers) {
                            bitmapCanvas.drawPath(layer.path, layer.paint)
                        }
                        val cachedShadow = CacheValue(bitmap, left, top, boundsWidth, boundsHeight)
                        CACHE[key] = WeakReference(cachedShadow)
                        cachedShadow
                    }).also {
                        this.cachedShadow = it
                    }
                }
            }
            // The bitmap is placed at the bounds origin plus its own offset, and it is drawn with
            // the paint that carries the alpha and the tint filter.
            canvas.drawBitmap(cachedShadow.bitmap, bounds.left + cachedShadow.left, bounds.top + cachedShadow.top, paint)
        }
    }

    public override fun onBoundsChange(bounds: Rect) {
        // FILL scales x and y on their own axes, so a 100 by 50 design drawn into 200 by 200
        // bounds scales by 2 and by 4.
        matrix.setRectToRect(RectF(0f, 0f, shadowWidth, shadowHeight),
            RectF(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat()), Matrix.ScaleToFit.FILL)
        for (layer in layers) {
            // Only the working paths change; the originals stay at design size, so repeated
            // resizes do not add up.
            layer.originalPath.transform(matrix, layer.path)
        }
    }

    public override fun onStateChange(state: IntArray): Boolean {
        val tintColor = this.tintColor
        val tintList = this.tintList
        // Without a tint list, this clears the tint filter.
        applyTintColor(tintList?.getColorForState(state, tintList.defaultColor))
        // Returns true only when the state change actually changed the tint color, so that the
        // caller redraws only then.
        return this.tintColor != tintColor
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun setTintList(tintList: ColorStateList?) {
        if (this.tintList != tintList) {
            this.tintList = tintList
            // The current drawable state picks the color at once, before any later state change.
            applyTintColor(tintList?.getColorForState(state, tintList.defaultColor))
        }
    }
}
