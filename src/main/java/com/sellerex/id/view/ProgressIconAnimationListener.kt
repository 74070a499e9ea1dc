/*
 * On each animation frame, has ProgressBarIcon refresh the icon's shadow alpha. The animated value
 * itself is not used.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class ProgressIconAnimationListener(protected val icon: ProgressBarIcon) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    ProgressBarIcon.updateShadowAlpha(icon)
  }
}
