/*
 * Requests a new layout of the ViewAnimator when its animation ends. Cancel does nothing here,
 * though end still follows it.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ViewAnimatorEndListener(protected val animator: ViewAnimator) : AnimatorListenerAdapter() {
  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationEnd(animation: Animator) {
    animator.requestLayout()
  }
}
