/*
 * Turns the user's pan and zoom on the crop screen into a square profile picture when confirm is
 * clicked. The shown drawable is first turned into a bitmap. The image rect is then mapped through
 * the image view's matrix. It is related to the hole rect, both centered on the hole's center, to
 * find how many bitmap pixels one screen unit covers. A square under the hole is cut out, scaled
 * to 512 by 512 and drawn over a gray fill. Every key of the activity's layoutListeners then
 * receives it, and the screen is closed.
 */
package app.profile2

import androidx.core.content.ContextCompat
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.ScreenAnalytics
import androidx.lifecycle.q0_2
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

internal class CropConfirmClickListener(private val cropFragment: ProfileImageCropFragment) : View.OnClickListener {

    override fun onClick(v: View) {

        ScreenAnalytics.logEvent(SupercellId, "Profile Picture Crop", "click")

        var bitmap: Bitmap? = null

        val sourceDrawable: Drawable = (cropFragment.findCachedView(R.id.crop_image) as ImageView).drawable
        val intrinsicWidth = sourceDrawable.intrinsicWidth
        val intrinsicHeight = sourceDrawable.intrinsicHeight

        // A drawable that is not a BitmapDrawable is drawn at its intrinsic size into a new
        // ARGB_8888 bitmap, which needs a positive intrinsic width and height. Its bounds are put
        // back afterwards so the on-screen drawing keeps its layout.
        val sourceBitmap: Bitmap = if (sourceDrawable !is BitmapDrawable) {

            val oldBounds = sourceDrawable.bounds
            val oldLeft = oldBounds.left
            val oldTop = oldBounds.top
            val oldRight = oldBounds.right
            val oldBottom = oldBounds.bottom
            val bmp = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            sourceDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            sourceDrawable.draw(canvas)
            sourceDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            bmp

        } else {

            val sourceBitmapDrawable = sourceDrawable as BitmapDrawable

            if (
                intrinsicWidth != sourceBitmapDrawable.intrinsicWidth ||
                intrinsicHeight != sourceBitmapDrawable.intrinsicHeight
            ) {
                Bitmap.createScaledBitmap(sourceBitmapDrawable.bitmap, intrinsicWidth, intrinsicHeight, true)
            } else {
                sourceBitmapDrawable.bitmap
            }
        }

        // An immutable copy is taken, and only this copy is cropped.
        val copy: Bitmap = sourceBitmap.copy(sourceBitmap.config, false)

        // Nothing happens, and the screen stays open, until an image has loaded (cropRect set) and
        // a hole rect exists.
        if (cropFragment.cropRect == null) {
            return
        }

        val mCropRect = cropFragment.holeRect ?: return

        // cropRect spans the image's intrinsic size, as set by ImageLoadTask; mapping it through
        // the view's matrix gives where the image sits on screen now.
        val imageRect = RectF(cropFragment.cropRect)
        (cropFragment.findCachedView(R.id.crop_image) as ImageView).imageMatrix.mapRect(imageRect)

        val mappedImageRect = RectF(imageRect)

        // Move both rects so that the hole's center becomes the origin
        mappedImageRect.offset(
            -(
                    cropFragment.findCachedView(R.id.hole).let { hole -> hole.left + (hole.right - hole.left) * 0.5f }
            ),
            -(
                    cropFragment.findCachedView(R.id.hole).let { hole -> hole.top + (hole.bottom - hole.top) * 0.5f }
            )
        )

        val mappedCropRect = RectF(mCropRect)

        mappedCropRect.offset(
            -(
                    cropFragment.findCachedView(R.id.hole).let { hole -> hole.left + (hole.right - hole.left) * 0.5f }
            ),
            -(
                    cropFragment.findCachedView(R.id.hole).let { hole -> hole.top + (hole.bottom - hole.top) * 0.5f }
            )
        )

        val mCropRectMatrix = Matrix()
        // This matrix fits the hole rect inside the on-screen image rect, keeping the aspect ratio
        // and centering it. The hole's half-extents, taken around its center, are mapped through
        // it below.
        mCropRectMatrix.setRectToRect(mappedCropRect, mappedImageRect, Matrix.ScaleToFit.CENTER)

        val mCropRectTopLeft = floatArrayOf(
            mCropRect.width() * -0.5f,
            mCropRect.height() * -0.5f
        )
        mCropRectMatrix.mapPoints(mCropRectTopLeft)

        val mCropRectBottomRight = floatArrayOf(
            mCropRect.width() * 0.5f,
            mCropRect.height() * 0.5f
        )
        mCropRectMatrix.mapPoints(mCropRectBottomRight)

        // Bitmap pixels per mapped unit, taking the smaller of the x and y ratios. For example, a
        // 1000 px wide bitmap over a 500 unit span gives 2.
        val scale = min(
            copy.width.toFloat() / (mCropRectBottomRight[0] - mCropRectTopLeft[0]),
            copy.height.toFloat() / (mCropRectBottomRight[1] - mCropRectTopLeft[1])
        )

        // Both offsets use the hole's width, so the hole is treated as square.
        val cropCenterX =
            cropFragment.findCachedView(R.id.hole).width.toFloat() * -0.5f - mCropRectTopLeft[0]
        val cropCenterY =
            cropFragment.findCachedView(R.id.hole).width.toFloat() * -0.5f - mCropRectTopLeft[1]

        // Offsets are floored and clamped at 0, so the crop never starts left of or above the
        // bitmap.
        val finalXMargin = max(0, q0_2.i(floor(cropCenterX * scale)))
        val finalYMargin = max(0, q0_2.i(floor(cropCenterY * scale)))

        val finalWidth = (cropFragment.findCachedView(R.id.hole).width.toFloat() * scale).toDouble()

        // The crop is square, with a side of the hole width times scale, kept inside the bitmap.
        val side = min(q0_2.i(floor(finalWidth).toFloat()), min(copy.width, copy.height))
        // The side is capped at the shorter bitmap edge, and the origin is pulled back so the
        // square ends inside the bitmap. For example, an 800x600 bitmap with side 700 gives side
        // 600, and an x offset of 300 becomes min(300, 200) = 200.
        val cropped = Bitmap.createBitmap(
            copy,
            min(finalXMargin, copy.width - side),
            min(finalYMargin, copy.height - side),
            side,
            side
        )

        // The output size is fixed at 512 by 512, whatever the size of the crop.
        val scaled = Bitmap.createScaledBitmap(cropped, 512, 512, true)

        bitmap = Bitmap.createBitmap(scaled.width, scaled.height, scaled.config)
        // The gray fill shows through any transparent pixels of the cropped image.
        bitmap.eraseColor(ContextCompat.getColor(cropFragment.requireContext(), R.color.gray91))

        val canvas = Canvas(bitmap)
        canvas.drawBitmap(scaled, 0f, 0f, null)

        // The intermediate bitmaps are freed once their pixels have been drawn into the final
        // bitmap.
        cropped.recycle()
        scaled.recycle()

        val bmp: Bitmap = bitmap

        if (bmp != null) {

            // ProfilePicturePicker puts itself into layoutListeners, so it is one of the receivers
            // here; only the keys are used.
            cropFragment.mainActivity?.let { mainActivity ->

                mainActivity.layoutListeners.entries.forEach { entry ->
                    entry.key.onBitmapReady(bmp)
                }
            }

            // The crop screen is closed only after every listener has been given the bitmap.
            cropFragment.mainActivity?.handleBackPress()
        }
    }
}
