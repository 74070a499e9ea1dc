/*
 * On each frame, sets the icon's image to the animator's current value when that value is a
 * Drawable. Otherwise it uses the fallback, which may be null.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable

class ProgressIconDrawableListener(private val fallbackDrawable: Drawable?, private val icon: ProgressBarIcon) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    icon.imageView.setImageDrawable(animation.animatedValue as? Drawable ?: fallbackDrawable)
  }
}
