/*
 * Applies a fixed visibility to an image view when its animation ends.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

class ImageVisibilityEndListener(
        val view: ImageView,
        val visibility: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        view.visibility = visibility
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so the visibility is applied then too.
     */
    override fun onAnimationCancel(animation: Animator?) {}
}
