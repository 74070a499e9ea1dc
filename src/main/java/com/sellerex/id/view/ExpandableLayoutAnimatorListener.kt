/*
 * Passes each animation frame's value to the layout. The animator must produce Float values, or
 * the cast throws.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class ExpandableLayoutAnimatorListener(private val layout: ExpandableFrameLayout) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    layout.applyAnimatedValue(animation.animatedValue as Float)
  }
}
