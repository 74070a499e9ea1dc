/*
 * Recomputes the progress bar icon's shadow alpha on each animation frame.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class ProgressBarIconUpdateListener(private val icon: ProgressBarIcon) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        ProgressBarIcon.updateShadowAlpha(icon)
    }
}
