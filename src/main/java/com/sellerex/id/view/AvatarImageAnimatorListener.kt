/*
 * Clears the avatar edit view's image animation state when its image animation ends or is
 * cancelled.
 */
package com.sellerex.id.view

import android.animation.Animator

class AvatarImageAnimatorListener(private val view: AvatarEditView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        // Android calls end after cancel, so in practice this runs on both paths.
        view.imageAnimationState = SlideDirection.NONE
    }

    override fun onAnimationCancel(animation: Animator?) {
        view.imageAnimationState = SlideDirection.NONE
    }

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
