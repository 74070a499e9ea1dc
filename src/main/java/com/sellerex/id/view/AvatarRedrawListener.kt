/*
 * Invalidates the avatar edit view on every animation frame so it redraws.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator

class AvatarRedrawListener(private val view: AvatarEditView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = view.invalidate()
}
