/*
 * Paints an animated panel background: a radial gradient clipped to a rectangle with rounded top
 * corners, app-icon and small-icon bitmaps drifting diagonally in two lanes, an R.color.white
 * layer that can fade over both, and a cover-scaled center image on top. The icon and shadow
 * bitmaps load asynchronously in init. Each finished load, like each bounds change, calls
 * startBubbles, which starts the animation only once every bitmap, the lane geometry and the
 * external isDrawing flag are in place. draw both paints a frame and advances the animation, then
 * invalidates itself, so frames keep coming while bubbles are visible. Each layer's alpha changes
 * through a ValueAnimator started on the UI thread.
 */
package app.shadow

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.async.loadAssetBitmap
import app.async.whenLoaded
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import java.lang.ref.WeakReference
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sqrt
import kotlin.random.Random

class IconBackgroundDrawable(internal val activity: MainActivity) : Drawable() {
    /** The activity whose panel this drawable fills. */
    val mainActivity: MainActivity
        get() = activity


    companion object {
        /**
         * Converts lengths between the screen axes and the 45° rotated frame the bubbles travel
         * in.
         */
        private val SQRT2 = sqrt(2.0).toFloat()

        /**
         * Loaded into iconCache; startBubbles looks one up as AppIcon_<configured game>.png.
         */
        private val APP_ICON_FILES = listOf(
            "AppIcon_scroll.png",
            "AppIcon_reef.png",
            "AppIcon_magic.png",
            "AppIcon_soil.png",
            "AppIcon_laser.png"
        )

        /**
         * Loaded into shadowCache, from which small-icon bubbles are picked at random.
         */
        private val SMALL_ICON_FILES = listOf(
            "small_icon_1.png",
            "small_icon_2.png",
            "small_icon_3.png",
            "small_icon_4.png"
        )

        /**
         * Paired with GRADIENT_STOPS for the radial gradient built in onBoundsChange; both arrays
         * hold four entries.
         */
        private val GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#5BC5E8"),
            Color.parseColor("#3780BD"),
            Color.parseColor("#103A8B"),
            Color.parseColor("#021847")
        )

        private val GRADIENT_STOPS = floatArrayOf(0f, 0.222f, 0.557f, 1f)
    }

    /**
     * Starts opaque, so draw skips the gradient and bubbles until setGradientShown(true, …) lowers
     * this alpha.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(activity, R.color.white) }
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
    /**
     * Starts invisible; setBubblesActive fades it to 77 or back to 0, and draw skips all bubble
     * drawing and stepping while it is 0.
     */
    val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 0
        isDither = true
    }
    val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 0
        isDither = true
    }
    private val clipPath = Path()
    /**
     * onBoundsChange uses 1.25 times this value as the gradient radius.
     */
    private val gradientRadius: Int = PanelWidthSupplier(this).invoke()
    /**
     * Resolved on first use; lane geometry and bubble end points come from the whole display, not
     * from this drawable's bounds.
     */
    private val screenSize = lazy { Rect().apply { activity.windowManager.defaultDisplay!!.getRectSize(this) } }
    /**
     * Replaced, never mutated: addBubble appends with plusElement and draw drops finished entries
     * with filter.
     */
    var bubbles = emptyList<AnimatedIcon>()

    /**
     * Set by onBoundsChange; startBubbles waits for it.
     */
    private var isReady = false
    /**
     * Never set here; startBubbles does nothing while it is false.
     */
    var isDrawing = false
    val iconCache = LinkedHashMap<String, Bitmap>()
    val shadowCache = LinkedHashMap<String, Bitmap>()
    /**
     * Shadow drawn under app-icon bubbles; nextBitmap is the shadow under small-icon bubbles.
     */
    var currentBitmap: Bitmap? = null
    internal var nextBitmap: Bitmap? = null
    var cornerRadius = 0f
    /**
     * Makes startBubbles run at most once per activation.
     */
    private var isActive = false
    private var isShadowShown = false
    /**
     * Per-lane countdowns in ms until draw spawns the next bubble: nextDuration for the second
     * lane, currentDuration for the first.
     */
    private var nextDuration = 0L
    private var currentDuration = 0L
    private var lastFrameTime = 0L
    /**
     * Perpendicular start of each lane in the rotated frame; travelDistance is the width of each
     * lane's band.
     */
    private var currentOffset = 0f
    private var nextOffset = 0f
    private var travelDistance = 0f
    /**
     * Multiplier on travel times: 2 gives 30–33 s for app icons and 16–18 s for small icons.
     */
    private var bubbleSpeed = 2f
    /**
     * App-icon scale; nextScale is half of it for small icons. Both are recomputed by startBubbles
     * from the first app icon's height.
     */
    private var currentScale = 1f
    private var nextScale = 1f
    internal var lastWidth = -1
    internal var lastHeight = -1

    private val outRectF = RectF()

    var centerBitmap: Bitmap? = null
    private var centerScale = 1f
    private var centerX = 0f
    private var centerY = 0f

    var pendingLoad: WeakIconListener? = null

    private var colorAnimator: ValueAnimator? = null
    private var bubbleAlphaAnimator: ValueAnimator? = null
    private var centerAlphaAnimator: ValueAnimator? = null

    var paddingTop = 0
    var paddingBottom = 0
    var paddingLeft = 0
    var paddingRight = 0

    /**
     * Loads may finish in any order, so each one retries startBubbles.
     */
    init {
        for (name in APP_ICON_FILES) {
            whenLoaded(loadAssetBitmap(SupercellId.sharedServices.localeManager, name)) { bitmap ->
                iconCache[name] = bitmap
                startBubbles()
            }
        }
        for (name in SMALL_ICON_FILES) {
            whenLoaded(loadAssetBitmap(SupercellId.sharedServices.localeManager, name)) { bitmap ->
                shadowCache[name] = bitmap
                startBubbles()
            }
        }
        whenLoaded(loadAssetBitmap(SupercellId.sharedServices.localeManager, "AppIcon_shadow.png")) { bitmap ->
            currentBitmap = bitmap
            startBubbles()
        }
        whenLoaded(loadAssetBitmap(SupercellId.sharedServices.localeManager, "small_icon_shadow.png")) { bitmap ->
            nextBitmap = bitmap
            startBubbles()
        }
    }

    fun startBubbles() {
        // Keeps the two seed bubbles from being added again.
        if (isActive) return

        if (isDrawing && isReady && travelDistance > 0f && iconCache.isNotEmpty() && shadowCache.isNotEmpty() && currentBitmap != null && nextBitmap != null) {
            setBubblesActive(true)
            val oldBitmap = iconCache.values.firstOrNull()
            if (oldBitmap != null) {
                val iheight = oldBitmap.height.toFloat()
                val frameHeight = travelDistance * 0.9f
                // Rescales only when the icon falls outside 85–90% of the band. With a band of 400
                // and an icon 512 high, the scale is 360/512 ≈ 0.70, and 0.35 for small icons. An
                // icon 350 high keeps the previous scales.
                if (iheight > frameHeight || iheight < travelDistance * 0.85f) {
                    val scale = frameHeight / iheight
                    currentScale = when {
                        scale < 0.01f -> 0.01f
                        scale > 2.0f -> 2.0f
                        else -> scale
                    }
                    nextScale = currentScale / 2

                }
            }

            // Seeds both lanes with bubbles already partway along: an app icon halfway down the
            // second lane and a random small icon 30% down the first.
            addAppIconBubble(false, 0.5f, "AppIcon_${SupercellId.sharedServices.configuration.game}.png")
            addBubble(shadowCache.values.random(), false, true, 0.3f)
            lastFrameTime = System.currentTimeMillis()
        }
    }

    /**
     * Appends one bubble and restarts the chosen lane's spawn countdown. That countdown is what
     * keeps each lane producing bubbles.
     */
    fun addBubble(icon: Bitmap, isAppIcon: Boolean, firstLane: Boolean, progress: Float) {
        // Both shadow bitmaps are guaranteed here, because startBubbles checks for them before any
        // bubble is added.
        val shadowImage = (if (isAppIcon) currentBitmap else nextBitmap)!!
        val finalScale = (if (isAppIcon) currentScale else nextScale)
        val shadowWidth = max(icon.width, shadowImage.width) * finalScale
        val shadowHeight = max(icon.height, shadowImage.height) * finalScale

        // Random vertical position within the travel band, shifted onto the chosen lane
        val top = (if (isAppIcon) 0.5f * icon.height * currentScale else 0.5f * icon.height * nextScale).let {
            // With half-height h, the center is random in [h, travelDistance − h], keeping the
            // icon inside the band. If 2h ≥ travelDistance it is centered instead. For example, h
            // 100 and a band of 1000 give 100 + 800·rand.
            if (it < (travelDistance - it)) {
                (travelDistance - it - it) * Random.nextFloat() + it
            } else travelDistance * 0.5f
        }.let { if (firstLane) it + currentOffset else it + nextOffset }

        // Example: top 100 and a 200×200 shadow give startX −300. On a 1080 px wide screen, endX ≈
        // −300 + 1280·1.414 + 200 ≈ 1710.
        val startX = -top - (shadowWidth + shadowHeight) * 0.5f
        val endX = startX + (screenSize.value.width() + shadowWidth) * SQRT2 + shadowHeight

        // Travel time in ms: 15–16.5 s for app icons or 8–9 s for small ones, times bubbleSpeed.
        val duration = (((if (isAppIcon) (1.5f * Random.nextFloat() + 15f) else (Random.nextFloat() + 8f)) * bubbleSpeed) * 1000).toLong()
        // Delay before the lane's next spawn. An app icon at progress 0.5 with duration 30000
        // gives 0.1·30000 = 3000 ms, and at progress 0 it gives 18000 ms. Progress past the 0.6 or
        // 0.4 threshold is clamped to 1 ms.
        val adjustedDuration = max(1f, ((if (isAppIcon) 0.6f else 0.4f) - progress) * duration).toLong()

        if (firstLane) {
            currentDuration = adjustedDuration
        } else {
            nextDuration = adjustedDuration
        }

        // Grows with density and bubble scale: 50 × density 3 × scale 0.7 = 105 px.
        val scatterAmount = (if (isAppIcon) 50 else 30) * DisplayDensity.scale * finalScale
        bubbles = bubbles.plusElement(
            AnimatedIcon(
                icon,
                isAppIcon,
                shadowImage,
                scatterAmount,
                finalScale,
                startX,
                endX,
                top,
                duration,
                progress
            )
        )
    }

    fun spawnBubble(firstLane: Boolean) {
        // While an app icon is alive, a small icon follows two times in three; with none alive,
        // the next bubble is always an app icon.
        val imageCount = bubbles.count { it.isAppIcon }
        if (imageCount >= 1 && Random.nextInt(3) != 0) {
            addBubble(shadowCache.values.random(), false, firstLane, 0f)
        } else {
            addAppIconBubble(firstLane, 0f, null)
        }
    }

    fun addAppIconBubble(firstLane: Boolean, progress: Float, s: String?) {
        // Falls back to a random app icon when no name is given or the name is not cached.
        val icon = if (s != null) iconCache[s] else null
        addBubble(icon ?: iconCache.values.random(), true, firstLane, progress)
    }

    override fun draw(canvas: Canvas) {
        // The gradient and bubbles show only while the background layer is at least partly
        // transparent.
        if (backgroundPaint.alpha < 0xff) {
            canvas.drawPath(clipPath, gradientPaint)
            if (bubblePaint.alpha > 0) {
                canvas.save()
                canvas.clipPath(clipPath)
                // In this frame x runs along the screen diagonal, so moving from startX to endX
                // carries a bubble diagonally, and top picks its lane.
                canvas.rotate(-45f)
                // All shadows are drawn before any icon, so no shadow covers an icon; each shadow
                // is shifted by shadowOffset back along x and down along y.
                for (bubble in bubbles) {
                    bubble.shadowImage.apply {
                        // The center x is interpolated from startX to endX by animationPosition.
                        // getScaledWidth/Height adjust for canvas density before the bubble scale
                        // is applied.
                        outRectF.set(
                            (bubble.endX - bubble.startX) * bubble.animationPosition + bubble.startX - bubble.shadowOffset - bubble.shadowImage.getScaledWidth(canvas) * bubble.scale * 0.5f,
                            bubble.top + bubble.shadowOffset - bubble.shadowImage.getScaledHeight(canvas) * bubble.scale * 0.5f,
                            (bubble.endX - bubble.startX) * bubble.animationPosition + bubble.startX - bubble.shadowOffset + bubble.shadowImage.getScaledWidth(
                                canvas
                            ) * bubble.scale * 0.5f,
                            bubble.top + bubble.shadowOffset + bubble.shadowImage.getScaledHeight(canvas) * bubble.scale * 0.5f
                        )
                        canvas.drawBitmap(this, null, outRectF, bubblePaint)
                    }
                }
                for (bubble in bubbles) {
                    bubble.image.apply {
                        outRectF.set(
                            (bubble.endX - bubble.startX) * bubble.animationPosition + bubble.startX - bubble.image.getScaledWidth(canvas) * bubble.scale * 0.5f,
                            bubble.top - bubble.image.getScaledHeight(canvas) * bubble.scale * 0.5f,
                            (bubble.endX - bubble.startX) * bubble.animationPosition + bubble.startX + bubble.image.getScaledWidth(
                                canvas
                            ) * bubble.scale * 0.5f,
                            bubble.top + bubble.image.getScaledHeight(canvas) * bubble.scale * 0.5f
                        )
                        canvas.drawBitmap(this, null, outRectF, bubblePaint)
                    }
                }
                canvas.restore()

                // Steps by real elapsed time, so travel speed does not depend on frame rate.
                val now = System.currentTimeMillis()
                val updateDelta = now - lastFrameTime
                lastFrameTime = now

                for (bubble in bubbles) {
                    // A 16 ms frame adds 16/30000 to a 30 s bubble's 0–1 position.
                    bubble.animationPosition += updateDelta.toFloat() / bubble.duration
                }

                bubbles = bubbles.filter { it.animationPosition <= 1f }
                // A lane's countdown is decremented only while positive. The frame that takes it
                // to zero or below spawns a bubble, and addBubble sets a fresh countdown.
                if (currentDuration > 0L && updateDelta.let {
                        currentDuration -= it
                        currentDuration <= 0L
                    }) {
                    spawnBubble(true)
                }

                if (nextDuration > 0L && updateDelta.let {
                        nextDuration -= it
                        nextDuration <= 0L
                    }) {
                    spawnBubble(false)
                }

                // Requests the next frame; the loop stops once bubble alpha is 0 or the background
                // is opaque.
                invalidateSelf()
            }
        }

        // Drawn over the gradient and bubbles, so raising this alpha fades them out.
        if (backgroundPaint.alpha > 0) {
            canvas.drawPath(clipPath, backgroundPaint)
        }

        centerBitmap?.let { bitmap ->
            if (centerPaint.alpha > 0) {
                canvas.save()
                canvas.clipPath(clipPath)
                canvas.translate(this.centerX, centerY)
                val scale = centerScale
                canvas.scale(scale, scale)
                canvas.drawBitmap(bitmap, 0f, 0f, centerPaint)
                canvas.restore()
            }
        }
    }

    /**
     * Fades bubble alpha from its current value to 77 (on) or 0 (off), replacing any running fade;
     * an unchanged state returns at once.
     */
    fun setBubblesActive(anim: Boolean) {
        if (anim == isActive) return
        isActive = anim
        val alpha = if (anim) 77 else 0

        bubbleAlphaAnimator?.cancel()
        bubbleAlphaAnimator = null

        val animator = ValueAnimator.ofInt(bubblePaint.alpha, alpha).apply {
            addUpdateListener {
                val bubbleAlpha = it.animatedValue as Int
                if (bubblePaint.alpha != bubbleAlpha) {
                    bubblePaint.alpha = bubbleAlpha
                }
                invalidateSelf()
            }
        }
        // ValueAnimator needs a Looper thread, so start goes through runOnUiThread.
        activity.runOnUiThread { animator.start() }
        bubbleAlphaAnimator = animator
    }

    /**
     * A null URL fades the center image out. Otherwise the image loads through the shared locale
     * manager with a listener that gets only a weak reference to this drawable; that listener is
     * also kept in pendingLoad.
     */
    fun loadCenterImage(iconUrl: String?, animate: Boolean) {
        if (iconUrl != null) {
            WeakReference(this).let { weakReference ->
                (WeakIconListener(weakReference, animate).also { pendingLoad = it }).also { listener ->
                    SupercellId.sharedServices.localeManager.loadImage(iconUrl, listener)
                }
            }
        } else {
            showCenterBitmap(null, animate)
        }
    }

    /** [updateCornerRadius] under the name the panel transition uses: the header offset rounds the corners. */
    fun updateOffset(offset: Float) = updateCornerRadius(offset)

    /**
     * The clip path is rebuilt only when the radius changes.
     */
    fun updateCornerRadius(radius: Float) {
        if (cornerRadius != radius) {
            cornerRadius = radius
            updateClipPath(bounds)
            invalidateSelf()
        }
    }

    /**
     * A null bitmap keeps the current one, so it stays drawable while fading out; only a new
     * bitmap replaces it and recomputes the layout.
     */
    fun showCenterBitmap(centerBitmap: Bitmap?, animate: Boolean) {
        val alpha = if (centerBitmap == null) 0 else 255
        if (centerBitmap != null) {
            this.centerBitmap = centerBitmap
            updateCenterLayout(bounds)
        }

        centerAlphaAnimator?.cancel()
        centerAlphaAnimator = null
        // Any running fade is already stopped, so a target that is already reached needs no
        // animation.
        if (centerPaint.alpha == alpha) return

        if (animate) {
            val animator = ValueAnimator.ofInt(centerPaint.alpha, alpha).apply {
                // Fade-in waits 175 ms and then lasts 175 ms; fade-out starts at once.
                startDelay = if (centerBitmap == null) 0L else 175L
                duration = 175L
                addUpdateListener {
                    val iconAlpha = it.animatedValue as Int
                    if (centerPaint.alpha != iconAlpha) {
                        centerPaint.alpha = iconAlpha
                    }
                    this@IconBackgroundDrawable.invalidateSelf()
                }
            }
            activity.runOnUiThread { animator.start() }
            centerAlphaAnimator = animator
            return
        }

        if (centerPaint.alpha != alpha) {
            centerPaint.alpha = alpha
        }
        invalidateSelf()
    }

    /**
     * shadow = true takes the background layer to alpha 0 to reveal the gradient and bubbles;
     * false makes it opaque.
     */
    fun setGradientShown(shadow: Boolean, animate: Boolean) {
        val alpha = if (shadow) 0 else 255
        // In the same state, an animated call lets a running fade finish, while a non-animated
        // call stops it and snaps to the target.
        if (shadow == isShadowShown) {
            if (!animate) {
                colorAnimator?.cancel()
                colorAnimator = null
                setBackgroundAlpha(alpha)
            }
            return
        }

        isShadowShown = shadow
        colorAnimator?.cancel()
        colorAnimator = null
        if (animate) {
            val animator = ValueAnimator.ofInt(backgroundPaint.alpha, alpha).apply {
                addUpdateListener {
                    val animAlpha = it.animatedValue as Int
                    if (backgroundPaint.alpha != animAlpha) {
                        backgroundPaint.alpha = animAlpha
                    }
                    invalidateSelf()
                }
            }
            activity.runOnUiThread { animator.start() }
            colorAnimator = animator
        } else {
            setBackgroundAlpha(alpha)
        }
    }

    /**
     * Invalidates even when the alpha is already set.
     */
    fun setBackgroundAlpha(alpha: Int) {
        if (backgroundPaint.alpha != alpha) {
            backgroundPaint.alpha = alpha
        }
        invalidateSelf()
    }

    fun updateClipPath(bounds: Rect) {
        clipPath.reset()
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four entries are the two top corners.
        if (cornerRadius > 0f) {
            // Only the top corners are rounded
            clipPath.addRoundRect(
                RectF(bounds),
                FloatArray(8) {
                    if (it < 4) cornerRadius else 0f
                },
                Path.Direction.CW
            )
        } else {
            clipPath.addRect(RectF(bounds), Path.Direction.CW)
        }
    }

    /**
     * Scales the bitmap to cover the padded area widened on each side by the larger padding, and
     * centers it on the padded content. Example: width 1000, paddingLeft 40, paddingRight 0 gives
     * e = 1040. If the width ratio is the larger one, a 520 px wide bitmap gets scale 2 and
     * centerX = (1000 − 1040 + 40)/2 = 0, spanning 0–1040 around the content center 520.
     */
    fun updateCenterLayout(bounds: Rect) {
        centerBitmap?.let {
            val bitmapWidth = it.width.toFloat()
            val bitmapHeight = it.height.toFloat()
            val f = bounds.width().toFloat()
            val f2 = bounds.height().toFloat()
            val e = f - paddingLeft - paddingRight + max(paddingLeft, paddingRight) * 2
            val e2 = f2 - paddingTop - paddingBottom + max(paddingTop, paddingBottom) * 2

            centerScale = max(e / bitmapWidth, e2 / bitmapHeight)
            centerX = (f - bitmapWidth * centerScale + paddingLeft.toFloat() - paddingRight.toFloat()) * 0.5f
            centerY = (f2 - bitmapHeight * centerScale + paddingTop.toFloat() - paddingBottom.toFloat()) * 0.5f
        }
    }

    override fun onBoundsChange(rect: Rect?) {
        rect ?: return
        // The gradient is centered at the bottom-left corner of the bounds.
        gradientPaint.shader = RadialGradient(
            0f,
            rect.height().toFloat(),
            1.25f * gradientRadius,
            GRADIENT_COLORS,
            GRADIENT_STOPS,
            Shader.TileMode.CLAMP
        )
        updateClipPath(rect)
        isReady = true
        // On the first bounds change, travelDistance is still 0 here, so only the call after the
        // lane setup can start the animation.
        startBubbles()

        val screenWidth = screenSize.value.width().toFloat()
        val screenHeight = screenSize.value.height().toFloat()
        val diagonalRoot = sqrt(screenHeight * screenHeight + screenWidth * screenWidth)
        val invRoot2 = 1f / SQRT2
        // 0.7853982 is π/4, so this equals (w + h)/√2, the screen's extent across the 45° lanes.
        // For 1080×1920 that is 2121, halved to 1061 per lane.
        val travelDist = diagonalRoot * cos(atan(screenHeight / screenWidth) - 0.7853982f)
        val screenLength = travelDist / 2

        // With density 3, the first lane starts 21 px in, the second starts at 1061 + 32 = 1093,
        // and each band is 1061 − 53 = 1008 wide.
        currentOffset = 10.0f * DisplayDensity.scale * invRoot2
        nextOffset = screenLength + 15.0f * DisplayDensity.scale * invRoot2
        travelDistance = screenLength - 25.0f * DisplayDensity.scale * invRoot2

        startBubbles()
        updateCenterLayout(rect)
    }

    /**
     * −1 is PixelFormat.OPAQUE.
     */
    override fun getOpacity(): Int {
        return -1
    }

    /**
     * Ignored: each layer's alpha lives on its own paint.
     */
    override fun setAlpha(i: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }
}
