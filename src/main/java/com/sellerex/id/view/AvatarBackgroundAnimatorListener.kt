/*
 * Resets the avatar edit view's background animation state after its animation finishes or is
 * cancelled.
 */
package com.sellerex.id.view

import android.animation.Animator
import android.graphics.drawable.GradientDrawable

class AvatarBackgroundAnimatorListener(private val view: AvatarEditView) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator?) {}

    /**
     * The end and cancel paths do the same work. They clear bgAnimationState to NONE and set the
     * current background's shape back to a rectangle. If there is no current background, only the
     * state is reset.
     */
    override fun onAnimationEnd(p0: Animator?) {
        view.bgAnimationState = SlideDirection.NONE
        view.currentBackground?.shape = GradientDrawable.RECTANGLE
    }

    override fun onAnimationCancel(p0: Animator?) {
        view.bgAnimationState = SlideDirection.NONE
        view.currentBackground?.shape = GradientDrawable.RECTANGLE
    }

    override fun onAnimationRepeat(p0: Animator?) {}
}
