/*
 * Drives the checkmark's fade by copying the animator's integer value into its animatedAlpha.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class CheckmarkAlphaListener(private val checkmark: CheckmarkDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        // If the value is not an Int, it falls back to fully opaque 255.
        checkmark.animatedAlpha = (a.animatedValue as? Int) ?: 255
        checkmark.updatePaint()
        checkmark.invalidateSelf()
    }
}
