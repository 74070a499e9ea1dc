/*
 * Drives the checkmark's stroke growth by passing the animator's fraction to setProgress and
 * redrawing.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class CheckmarkProgressListener(private val checkmark: CheckmarkDrawable) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        // A non-Float value falls back to 1, the fully drawn path.
        checkmark.setProgress((a.animatedValue as? Float) ?: 1f)
        checkmark.invalidateSelf()
    }
}
