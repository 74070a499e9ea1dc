/*
 * Requests a layout of the ViewAnimator on every animation frame and ignores the animated value.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class ViewAnimatorUpdateListener(private val target: ViewAnimator) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    target.requestLayout()
  }
}
