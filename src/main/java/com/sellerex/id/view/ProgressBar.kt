/*
 * Shows a centred horizontal row of three ProgressBarIcon views and animates them once their
 * images are loaded. On attach, each image key not yet cached is requested from the locale
 * manager, with a callback that holds only a weak reference to the bar. onDrawableLoaded caches
 * each result. When none are missing, it gives the icons their drawables, marks the bar ready and
 * starts the animation if the bar is attached and shown. startAnimation plays every icon's
 * animator together with a staggered delay. Detaching or hiding cancels the animator, and showing
 * the bar again rebuilds it.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

class ProgressBar : LinearLayoutCompat {
    /**
     * Maps each icon view to its image key and an optional second key it transitions into; only
     * the first three children get keys, since any other index maps to null and is dropped.
     */
    private val iconDrawableKeys: Map<ProgressBarIcon, Pair<String, String?>>

    private val loadedDrawables: MutableMap<String, Drawable> = mutableMapOf()

    /**
     * Collects both keys of every icon, drops null second keys and keys already cached; an empty
     * result is the signal that every image is loaded.
     */
    private fun getMissingDrawables(): List<String> {
        return (0 until childCount).mapNotNull { getIconAt(it) }
            .flatMap { icon -> listOf(iconDrawableKeys[icon]?.first, iconDrawableKeys[icon]?.second) }
            .filterNotNull()
            .filter { !loadedDrawables.containsKey(it) }
    }

    /**
     * Read by onDrawableLoaded so a load that finishes while detached does not start the
     * animation.
     */
    var attached: Boolean = false

    /**
     * Set only by onDrawableLoaded once every key is cached, and never reset here, so a later
     * re-attach can start the animation straight away.
     */
    private var drawablesReady: Boolean = false

    /**
     * Non-null only while an animation is running; onVisibilityChanged compares its presence with
     * isShown to decide whether to start or stop.
     */
    private var runningAnimator: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL)

        // setup dividers
        val shapeDrawable: ShapeDrawable = ShapeDrawable()
        // Dividers are transparent spacers, 5dp before, between and after the icons; onMeasure
        // later rescales this width to the measured height.
        shapeDrawable.intrinsicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
        shapeDrawable.alpha = 0
        dividerDrawable = shapeDrawable

        showDividers = SHOW_DIVIDER_BEGINNING or SHOW_DIVIDER_MIDDLE or SHOW_DIVIDER_END

        // Icons translate outside their own bounds while bouncing, so children must not be clipped
        // to this layout.
        clipChildren = false

        // Add progress icons
        val iconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, resources.displayMetrics).toInt()
        val iconHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110f, resources.displayMetrics).toInt()

        // Three icons of 34dp by 110dp, vertically centred; the index is unused.
        repeat(3) { index ->
            val iconContainer = ProgressBarIcon(context, attrs, defStyleAttr)
            val layoutParams = LayoutParams(iconWidth, iconHeight)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            addView(iconContainer, layoutParams)
        }

        // Map each icon to its drawable and the optional drawable it changes into
        iconDrawableKeys = (0 until childCount)
            .mapNotNull { index ->
                getIconAt(index)?.let { icon ->
                    when (index) {
                        0 -> Triple(icon, "loader_icon_1.png", null)
                        1 -> Triple(icon, "loader_icon_2.png", null)
                        // Only the third icon gets a second drawable, so only it builds a drawable
                        // transition in createAnimatorSet.
                        2 -> Triple(icon, "loader_icon_3.png", "loader_icon_3_alt.png")
                        else -> null
                    }
                }
            }
            .associate { it.first to (it.second to it.third) }
    }

    override fun onAttachedToWindow() {
        // Set before the early edit-mode return, so the flag is correct in the layout editor too.
        attached = true
        super.onAttachedToWindow()

        // In the layout editor no images are requested and no animation runs.
        if (isInEditMode) {
            return
        }

        val weakThis = WeakReference(this)
        // On a re-attach after all images are cached, this requests nothing and the check below
        // restarts the animation.
        getMissingDrawables().forEach { drawableKey ->
            SupercellId.sharedServices.localeManager.loadImage(drawableKey, ProgressBarDrawableAction(drawableKey, weakThis))
        }
        if (drawablesReady && isShown) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false

        // Clearing the reference lets onVisibilityChanged or a re-attach build a fresh animator
        // later.
        runningAnimator?.cancel()
        runningAnimator = null
    }

    private fun getIconAt(index: Int): ProgressBarIcon? {
        return getChildAt(index) as? ProgressBarIcon
    }

    fun startAnimation() {
        // Until every image is cached this does nothing, leaving runningAnimator null.
        if (!drawablesReady) {
            return
        }

        // Create animator for each icon
        val iconAnimators = (0 until childCount)
            .mapNotNull<Int, Animator> { index ->
                getIconAt(index)?.createAnimatorSet()?.let { animatorSet ->
                    val delay = (240.0 / childCount.toDouble() * index.toDouble()).toLong()
                    // The delay spreads the icons over 240 ms: with three icons they start at 0,
                    // 80 and 160 ms.
                    animatorSet.startDelay = delay
                    animatorSet
                }
            }

        // Create the overall animator set
        runningAnimator?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.startDelay = 36
        animatorSet.playTogether(iconAnimators)
        // The listener gets the set and the per-icon animators.
        animatorSet.addListener(ProgressBarLoopListener(
            animatorSet,
            this,
            iconAnimators
        ))
        animatorSet.start()
        runningAnimator = animatorSet
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val progressHeight = measuredHeight
        // A zero height would give zero-width dividers and zero-height icons, so the pass is
        // skipped.
        if (progressHeight == 0) {
            return
        }

        // measure dividers
        val dividerDrawable = dividerDrawable
        if (dividerDrawable is ShapeDrawable) {
            // Keeps the 5:110 divider-to-icon ratio from the constructor: a 220 px tall bar gives
            // 10 px dividers.
            val dividerWidth = progressHeight.toFloat() * 5f / 110f
            val dividerWidthInt = dividerWidth.toInt()
            if (dividerDrawable.intrinsicWidth != dividerWidthInt) {
                // set the divider again so the new width is applied
                dividerDrawable.intrinsicWidth = dividerWidthInt
                setDividerDrawable(null)
                setDividerDrawable(dividerDrawable)
            }
        }

        // ensure all icons are the same height
        (0 until childCount).map { index -> getChildAt(index) }
            .filter { view -> view.layoutParams.height != progressHeight }
            .forEach { view ->
                view.post(AspectRatioRunnable(view, progressHeight))
            }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        val shown = isShown
        // Acts only when the state disagrees with visibility, so repeated calls do not restart a
        // running animation.
        if ((runningAnimator != null) != shown) {
            if (shown) {
                startAnimation()
            } else {
                runningAnimator?.cancel()
                runningAnimator = null
            }
        }
    }

    companion object {
        /**
         * Takes the bar as a parameter. The cache entry and the missing check happen together.
         * Drawables are handed out only when the last key arrives, so all icons switch at the same
         * time.
         */
        internal fun onDrawableLoaded(thiz: ProgressBar, drawable: Drawable, drawableKey: String) {
            // cache this drawable
            val drawableLoaded = synchronized(drawable) {
                thiz.loadedDrawables[drawableKey] = drawable
                thiz.getMissingDrawables().isEmpty()
            }

            // check if all drawables are loaded
            if (drawableLoaded) {
                // update all icons with their now-loaded drawables
                val iconViews = (0 until thiz.childCount)
                    .mapNotNull { thiz.getIconAt(it) }
                iconViews.forEach { icon ->
                    thiz.iconDrawableKeys[icon]?.let { drawableKeys ->
                        icon.iconDrawable = thiz.loadedDrawables[drawableKeys.first]
                        // Only the icon with a second key gets it as the target of its drawable
                        // transition.
                        drawableKeys.second?.let { icon.setNextDrawable(thiz.loadedDrawables[it]) }
                    }
                }
                thiz.drawablesReady = true

                // Start animation
                if (thiz.attached && thiz.isShown) {
                    thiz.startAnimation()
                }
            }
        }
    }
}
