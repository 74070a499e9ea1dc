/*
 * A square view that draws an avatar picture over a diagonal gradient and erases everything
 * outside a centred circle. The picture is cut from a sprite atlas that is loaded when the view is
 * built, using the position of the avatar's name in a remote configuration list; a ready bitmap or
 * an image URL can be used instead. A new picture or gradient can slide in while the old one
 * slides out. The two animators that drive the slides are only created in onSizeChanged, so calls
 * made before the first layout change the content without animating. onDraw reads imagePosition
 * and bgPosition, which run from -width to 0, to offset the bounds it draws into.
 */
package com.sellerex.id.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.SupercellId
import easing.EasingCurves
import app.ui.ImageLoader
import app.ui.RemoteConfigKey
import helpers.onSuccessUi
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt

@Keep
class AvatarEditView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    /**
     * CLEAR erases the pixels under the path. It draws into this view's own software layer, which
     * init sets up.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    internal var currentBackground: GradientDrawable? = null
    private var currentImage: Bitmap? = null
    private var exitingBackground: GradientDrawable? = null
    private var exitingImage: Bitmap? = null

    private var canvasBounds = Rect()
    private var currentImageBounds = Rect()
    private var exitingImageBounds = Rect()
    private var enteringBgBounds = Rect()

    private var avatarName: String = ""
    private var maskPath = Path()

    private var animateImage: ObjectAnimator? = null
    private var animateBg: ObjectAnimator? = null

    private var atlas: Drawable? = null

    @Keep
    var bgPosition = 0f

    @Keep
    var imagePosition = 0f

    internal var imageAnimationState = SlideDirection.NONE
    internal var bgAnimationState = SlideDirection.NONE

    init {
        SupercellId.sharedServices.localeManager.loadImage("portraits.png", AvatarAtlasUpdater(this))
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * setAvatar does nothing but store the name while there is no atlas, so the stored name is
     * applied again once the atlas arrives.
     */
    internal fun setAtlas(drawable: Drawable?) {
        atlas = drawable
        if (avatarName.isNotEmpty()) {
            setAvatar(avatarName)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            super.onDraw(canvas)
            // Every rect is reset to the full clip bounds on each frame, so offsets from the last
            // frame never build up.
            canvas.getClipBounds(canvasBounds)
            canvas.getClipBounds(currentImageBounds)
            canvas.getClipBounds(exitingImageBounds)
            canvas.getClipBounds(enteringBgBounds)

            currentBackground?.let { bg ->
                if (bgAnimationState != SlideDirection.NONE && bgPosition != 0f && exitingBackground != null) {
                    when (bgAnimationState) {
                        SlideDirection.FROM_LEFT -> {
                            // For example, with a width of 200 and bgPosition -100, the entering
                            // bounds are -100..100, entering from the left. The other branch gives
                            // 100..300, entering from the right.
                            enteringBgBounds.left = bgPosition.toInt()
                            enteringBgBounds.right = width + enteringBgBounds.left
                        }
                        else -> {
                            enteringBgBounds.left = -bgPosition.toInt()
                            enteringBgBounds.right = width + enteringBgBounds.left
                        }
                    }

                    // The old background stays at full size underneath while the new one moves
                    // over it.
                    exitingBackground?.apply {
                        bounds = canvasBounds
                        draw(canvas)
                    }

                    bg.bounds = enteringBgBounds
                    // The entering background is drawn as an ellipse while it slides in.
                    bg.shape = GradientDrawable.OVAL
                    bg.draw(canvas)
                } else {
                    bg.bounds = canvasBounds
                    bg.draw(canvas)
                }
            }

            currentImage?.let { image ->
                if (imageAnimationState != SlideDirection.NONE && imagePosition != 0f && exitingImage != null) {
                    when (imageAnimationState) {
                        SlideDirection.FROM_LEFT -> {
                            // With a width of 200 and imagePosition -50, the new image covers
                            // -50..150 and the old one is pushed to 150..350.
                            currentImageBounds.left = imagePosition.toInt()
                            currentImageBounds.right = width + currentImageBounds.left

                            exitingImageBounds.left = currentImageBounds.right
                            exitingImageBounds.right = width + exitingImageBounds.left
                        }
                        else -> {
                            // With the same numbers, the new image covers 50..250 and the old one
                            // covers -150..50, to its left.
                            currentImageBounds.left = -imagePosition.toInt()
                            currentImageBounds.right = width + currentImageBounds.left

                            exitingImageBounds.right = currentImageBounds.left
                            exitingImageBounds.left = exitingImageBounds.right - width
                        }
                    }

                    canvas.drawBitmap(image, null, currentImageBounds, null)
                    canvas.drawBitmap(exitingImage ?: image, null, exitingImageBounds, null)
                } else {
                    canvas.drawBitmap(image, null, canvasBounds, null)
                }
            }

            // Draw the mask after the background and the image.
            maskPath.moveTo(0f, 0f)
            // Drawn last, so it cuts the corners out of both the background and the image.
            canvas.drawPath(maskPath, maskPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val kotlinSdkFix = 1.0f
        
        val width = when (widthMode) {
            // An offered size is clamped to at least 1 and at most INTRINSIC_POINT_SIZE * DisplayDensity.scale.
            // An offered 0 becomes 1.
            MeasureSpec.AT_MOST -> {
                val size = MeasureSpec.getSize(widthMeasureSpec).toFloat()
                val pointSize = INTRINSIC_POINT_SIZE * DisplayDensity.scale
                when {
                    // Offered sizes below 1 become 1, and sizes above the intrinsic size become
                    // the intrinsic size.
                    size.compareTo(kotlinSdkFix) < 0 -> kotlinSdkFix
                    size.compareTo(pointSize) > 0 -> pointSize
                    else -> size
                }.roundToInt()
            }
            // With no limit, the intrinsic size is used: 160 times a scale of 2 gives 320 px.
            MeasureSpec.UNSPECIFIED -> (INTRINSIC_POINT_SIZE * DisplayDensity.scale).roundToInt()
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> (INTRINSIC_POINT_SIZE * DisplayDensity.scale).roundToInt()
        }

        val height = when (heightMode) {
            MeasureSpec.AT_MOST -> {
                val size = MeasureSpec.getSize(heightMeasureSpec).toFloat()
                val pointSize = INTRINSIC_POINT_SIZE * DisplayDensity.scale
                when {
                    size.compareTo(kotlinSdkFix) < 0 -> kotlinSdkFix
                    size.compareTo(pointSize) > 0 -> pointSize
                    else -> size
                }.roundToInt()
            }
            MeasureSpec.UNSPECIFIED -> (INTRINSIC_POINT_SIZE * DisplayDensity.scale).roundToInt()
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> (INTRINSIC_POINT_SIZE * DisplayDensity.scale).roundToInt()
        }

        // The view is square: the width is used unless its mode gives no size.
        val side = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> width
            else -> height
        }
        // For example, an EXACTLY width of 300 and an AT_MOST height of 500 give 300×300. The side
        // can be larger than the offered height.
        setMeasuredDimension(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Mask path drawn over the image to give it a circular shape.
        maskPath = Path().apply {
            // With EVEN_ODD, the area inside both the rectangle and the circle is left unfilled,
            // so only the area outside the circle is cleared.
            fillType = Path.FillType.EVEN_ODD
            addRect(-w.toFloat(), 0f, w * 2f, h.toFloat(), Path.Direction.CCW)
            val cx = w / 2f
            val cy = h / 2f
            val rr = max(cx, cy)
            addCircle(cx, cy, rr, Path.Direction.CCW)
        }

        // Animate the current image sliding in.
        animateImage = ObjectAnimator.ofFloat(this, "imagePosition", -w.toFloat(), 0f).apply {
            // The slide's start value is -w, so both animators are rebuilt whenever the width
            // changes.
            interpolator = EasingCurves.create(0.5f, 0f, 0.65f)
            duration = ANIMATION_DURATION
            // Each animation frame redraws the view at the new imagePosition.
            addUpdateListener { invalidate() }
            addListener(AvatarImageAnimatorListener(this@AvatarEditView))
        }

        // Animate the current background sliding in.
        animateBg = ObjectAnimator.ofFloat(this, "bgPosition", -w.toFloat(), 0f).apply {
            interpolator = EasingCurves.create(0.5f, 0f, 0.65f)
            duration = ANIMATION_DURATION
            addUpdateListener(AvatarRedrawListener(this@AvatarEditView))
            addListener(AvatarBackgroundAnimatorListener(this@AvatarEditView))
        }
    }

    fun setAvatar(avatarName: String, animate: SlideDirection = SlideDirection.NONE) {
        this.avatarName = avatarName

        atlas?.let { atlas ->
            val index = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.NAMES)?.indexOf(avatarName) ?: -1

            if (animate != SlideDirection.NONE) {
                // The old bitmap is kept as the exiting picture before currentImage is replaced
                // below.
                exitingImage = currentImage
                imageAnimationState = animate
                animateImage?.start()
            }

            currentImage = if (index >= 0 && atlas is BitmapDrawable) {
                val bmp = atlas.bitmap

                // The atlas has 10 columns of 90 unit wide avatars.
                val avatarSpriteWidthPx = (bmp.width.toFloat() / 10) / 90

                // With 10 per row, index 23 is at column 3, row 2.
                val x = index % 10
                val y = index / 10

                // For example, a 1800 px wide atlas gives a scale of 2 and 180 px tiles, so index
                // 23 is cut from (540, 360). createBitmap throws if the tile falls outside the
                // bitmap.
                val cropX = (x * 90 * avatarSpriteWidthPx).toInt()
                val cropY = (y * 90 * avatarSpriteWidthPx).toInt()
                val cropW = (90 * avatarSpriteWidthPx).toInt()
                val cropH = (90 * avatarSpriteWidthPx).toInt()

                Bitmap.createBitmap(bmp, cropX, cropY, cropW, cropH)
            } else {
                null
            }

            invalidate()
        }
    }

    fun setAvatarBitmap(bitmap: Bitmap) {
        // Clearing the name stops a later setAtlas from replacing this bitmap with an atlas tile.
        avatarName = ""
        currentImage = bitmap
        // With no background, only the bitmap is drawn under the mask.
        currentBackground = null
        invalidate()
    }

    fun setBackgroundGradient(startColor: Int, endColor: Int, animate: SlideDirection = SlideDirection.NONE) {
        if (animate != SlideDirection.NONE) {
            // The gradient being replaced becomes the exiting one before the new one is built.
            exitingBackground = currentBackground
            bgAnimationState = animate
            animateBg?.start()
        }

        // The gradient runs from startColor at the top left to endColor at the bottom right.
        currentBackground = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(startColor, endColor))

        invalidate()
    }

    fun setCustomImageUrl(imageUrl: String) {
        // The callback holds only a weak reference, so a load that is still running does not keep
        // the view from being garbage collected.
        val imageViewWR = WeakReference(this)
        onSuccessUi(ImageLoader.loadBitmap(imageUrl), AvatarBitmapCallback(imageViewWR))
    }

    companion object {
        /**
         * The size in points, multiplied by DisplayDensity.scale in onMeasure.
         */
        const val INTRINSIC_POINT_SIZE = 160
        /**
         * The length in milliseconds of both the image slide and the background slide.
         */
        const val ANIMATION_DURATION = 200L
    }
}
