/*
 * Shows the app icon masked to its own shape, with a glow ring and a slanted light band sweeping
 * across it, looping while the view is on screen. Three infinite 3 s animators are built once in
 * init and played together by an AnimatorSet; a non-null animatorSet means the loop is running.
 * Attaching, detaching and visibility changes start or cancel that set so that it runs only while
 * isShown is true.
 */
package com.sellerex.id.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.sellerex.id.R
import kotlin.math.roundToInt
import app.image.setSrcKey
class SweepImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0
) : MaskedFrameLayout(context, attrs, defStyle) {

    private val translationAnimator: ObjectAnimator
    private val scaleAnimator: ObjectAnimator
    private val rotationAnimator: ObjectAnimator
    private var animatorSet: AnimatorSet? = null

    init {
        val iconView = ImageView(context)
        val sweepView = ImageView(context)
        val glowFrame = MaskedFrameLayout(context)
        val glowView = ImageView(context)

        // With an icon size of 100 px, the glow is 130 px square and the band is 50 px wide by 200
        // px tall, travelling from -220 to 220 px.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.connected_game_icon_size)

        setMaskKey("NewAppIcon.png")
        // Children stack in add order: the icon at the bottom, the masked glow above it and the
        // sweep band on top.
        addView(iconView)
        iconView.setSrcKey("NewAppIcon.png", true)

        addView(glowFrame)
        glowFrame.setMaskKey("NewAppIcon_edge_glow_mask.png")
        glowFrame.addView(glowView, FrameLayout.LayoutParams((iconSize * 1.3).roundToInt(),
                (iconSize * 1.3).roundToInt(), Gravity.CENTER))
        glowView.setImageResource(R.drawable.new_game_edge_glow)

        sweepView.setImageResource(R.drawable.new_game_sweep)
        sweepView.rotation = 20f
        addView(sweepView, FrameLayout.LayoutParams(iconSize / 2, iconSize * 2, Gravity.CENTER))

        // All three animators share one duration and restart mode, so the band, its narrowing and
        // the glow turn stay in step each cycle.
        translationAnimator = ObjectAnimator.ofFloat(sweepView, "translationX", -iconSize * 2.2f, iconSize * 2.2f).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        scaleAnimator = ObjectAnimator.ofFloat(sweepView, "scaleX", 1f, 0.3f).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // Four evenly spaced keyframes: the glow holds at 360 degrees for the first second, turns
        // back to 0 during the second and holds there for the third.
        rotationAnimator = ObjectAnimator.ofFloat(glowView, "rotation", 360f, 360f, 0f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
    }

    fun startAnimations() {
        animatorSet = AnimatorSet().apply {
            playTogether(translationAnimator, scaleAnimator, rotationAnimator)
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires isShown, so a view attached while hidden waits for onVisibilityChanged to
        // start.
        if (animatorSet == null && isShown) {
            startAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        val shouldAnimate = isShown
        // Acts only when running state and visibility disagree, so repeated visibility events here
        // do not start a second set.
        if ((animatorSet != null) != shouldAnimate) {
            if (shouldAnimate) {
                startAnimations()
            } else {
                animatorSet?.cancel()
                animatorSet = null
            }
        }
    }
}
