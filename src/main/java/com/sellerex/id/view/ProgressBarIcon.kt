/*
 * Draws one bouncing loader icon: a shadow view behind an ImageView that jumps, squashes and
 * stretches. Three translationY animators play in sequence (120 + 480 + 360 = 960 ms). Two 240 ms
 * scale sequences run alongside them, plus an optional 960 ms drawable transition. All target
 * values come from onMeasure, so the animators only hold real values after the icon has been
 * measured. updateShadowAlpha fades the shadow as the image rises above its rest position.
 */
package com.sellerex.id.view

import androidx.core.view.animation.PathInterpolatorCompat
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.Interpolators

class ProgressBarIcon : FrameLayout {
    val imageView: ImageView
    /**
     * Starts fully transparent; the shadow only appears once iconDrawable is set.
     */
    private val shadow: ProgressBarIconShadow

    private val firstTranslation: ObjectAnimator
    private val secondTranslation: ObjectAnimator
    private val thirdTranslation: ObjectAnimator
    private val translationSequence: AnimatorSet
    private val scaleXExpand: ObjectAnimator
    private val scaleXRestore: ObjectAnimator
    private val scaleYShrink: ObjectAnimator
    private val scaleYRestore: ObjectAnimator
    private val scaleXSequence: AnimatorSet
    private val scaleYSequence: AnimatorSet

    private var nextDrawable: Drawable? = null

    var iconDrawable: Drawable?
        set(value) {
            // Any assignment, even null, makes the shadow fully visible.
            shadow.alpha = 1f
            imageView.setImageDrawable(value)
        }
        get() = imageView.drawable

    /**
     * Rest offset of the image and the rise over which the shadow fades out; both are recomputed
     * on every measure.
     */
    private var baseTranslationY: Float = 0f
    private var fadeDistance: Float = 15f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    internal constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        imageView = ImageView(context, attrs, defStyleAttr)
        shadow = ProgressBarIconShadow(context, attrs, defStyleAttr)
        shadow.alpha = 0f

        // The shadow is added first so it draws behind the image.
        addView(shadow)
        addView(imageView)

        // The start value is only a placeholder; onMeasure sets the real from and to values.
        firstTranslation = ObjectAnimator.ofFloat(imageView, "translationY", translationY).apply {
            interpolator = PathInterpolatorCompat.create(0.5f, 0.0f, 0.65f, 1f)
            duration = 120
            addUpdateListener(ProgressBarIconUpdateListener(this@ProgressBarIcon))
        }
        secondTranslation = ObjectAnimator.ofFloat(imageView, "translationY", translationY).apply {
            interpolator = PathInterpolatorCompat.create(0.35f, 0.1f, 0.35f, 1f)
            duration = 480
            addUpdateListener(ProgressBarIconFrameListener(this@ProgressBarIcon))
        }
        thirdTranslation = ObjectAnimator.ofFloat(imageView, "translationY", translationY).apply {
            interpolator = PathInterpolatorCompat.create(0.85f, 0.0f, 0.5f, 1f)
            duration = 360
            addUpdateListener(ProgressIconAnimationListener(this@ProgressBarIcon))
        }
        translationSequence = AnimatorSet().apply {
            playSequentially(firstTranslation, secondTranslation, thirdTranslation)
        }

        scaleXExpand = ObjectAnimator.ofFloat(imageView, "scaleX", scaleX).apply {
            interpolator = Interpolators.easeInOut
            duration = 120
        }
        scaleXRestore = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f).apply {
            interpolator = Interpolators.easeInOut
            duration = 120
        }
        scaleYShrink = ObjectAnimator.ofFloat(imageView, "scaleY", scaleY).apply {
            interpolator = Interpolators.easeInOut
            duration = 120
        }
        scaleYRestore = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f).apply {
            interpolator = Interpolators.easeInOut
            duration = 120
        }
        scaleXSequence = AnimatorSet().apply {
            playSequentially(
                scaleXExpand,
                scaleXRestore
            )
        }
        scaleYSequence = AnimatorSet().apply {
            playSequentially(
                scaleYShrink,
                scaleYRestore
            )
        }
    }

    fun setNextDrawable(drawable: Drawable?) {
        nextDrawable = drawable
    }

    /**
     * Each call wraps the same shared translation and scale sets in a new parent, so an earlier
     * returned set must be cancelled before a new one starts. The drawable transition exists only
     * when a next drawable has been set, and runs from the current drawable to it.
     */
    fun createAnimatorSet(): AnimatorSet {
        val nextDrawable = nextDrawable
        val drawableTransition = if (nextDrawable != null) {
            ValueAnimator.ofObject(RangeEvaluator.RANGE_EVALUATOR, iconDrawable, nextDrawable).apply {
                duration = 960
                interpolator = LinearInterpolator()
                addUpdateListener(ProgressIconDrawableListener(iconDrawable, this@ProgressBarIcon))
            }
        } else {
            null
        }

        return AnimatorSet().apply {
            playTogether(
                listOfNotNull(
                    translationSequence,
                    scaleXSequence,
                    scaleYSequence,
                    drawableTransition
                )
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val iconSize = Triple(
            measuredWidth.toFloat() * 38f / 34f,
            measuredHeight.toFloat() * 20f / 110f,
            measuredHeight.toFloat() * 30f / 110f
        )
        val iconWidth = iconSize.first
        val iconHeightCollapsed = iconSize.second
        val iconHeightExpanded = iconSize.third
        // For a 34 by 110 px icon: iconWidth 38, collapsed 20, expanded 30, iconOffsetY 110 − 41 =
        // 69.
        val iconOffsetY = measuredHeight.toFloat() - measuredHeight.toFloat() * 41f / 110f

        // Equals −5% of iconOffsetY, so the image rests slightly raised: −3.45 px in the example
        // above.
        baseTranslationY = 0.95f * iconOffsetY - iconOffsetY

        fadeDistance = iconHeightExpanded / 2f

        imageView.translationY = baseTranslationY

        // ty animation
        firstTranslation.setFloatValues(
            baseTranslationY,
            (iconHeightExpanded - iconHeightCollapsed) / 2
        )
        // The main jump, from 5 up to −69 + 30 = −39 in the example.
        secondTranslation.setFloatValues(
            (iconHeightExpanded - iconHeightCollapsed) / 2,
            -iconOffsetY + iconHeightExpanded
        )
        // Falls back from −39 to rest, ending where the first step started, so the sequence can
        // repeat smoothly.
        thirdTranslation.setFloatValues(
            -iconOffsetY + iconHeightExpanded,
            baseTranslationY
        )

        // area animation x
        imageView.scaleX = 1f
        // Widens the image to 38/34 of its width, about 1.118, independent of size.
        scaleXExpand.setFloatValues(
            1f,
            iconWidth / measuredWidth.toFloat()
        )
        scaleXRestore.setFloatValues(
            iconWidth / measuredWidth.toFloat(),
            1f
        )

        // area animation y
        imageView.scaleY = 1f
        // Squashes the height to collapsed over expanded, 20/30 ≈ 0.667.
        scaleYShrink.setFloatValues(
            1f,
            iconHeightCollapsed / iconHeightExpanded
        )
        scaleYRestore.setFloatValues(
            iconHeightCollapsed / iconHeightExpanded,
            1f
        )
    }

    companion object {

        /**
         * Alpha is one minus the rise above rest divided by fadeDistance, clamped to 0–1. At rest
         * alpha is 1. With fadeDistance 15, rising 15 px or more gives 0. Below rest the ratio
         * clamps to 0, so alpha stays 1.
         */
        fun updateShadowAlpha(progressBarIcon: ProgressBarIcon) {
            // Adjust shadow based on current y offset
            progressBarIcon.shadow.alpha = 1f - (-(progressBarIcon.imageView.translationY - progressBarIcon.baseTranslationY) / progressBarIcon.fadeDistance)
                .coerceAtLeast(0f)
                .coerceAtMost(1f)
        }
    }
}
