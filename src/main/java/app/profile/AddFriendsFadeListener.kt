/*
 * Finishes the add friends button's fade. The button is always re-enabled. It is set to GONE only
 * when the animation ended without being cancelled and the page index it was given is not 0.
 */
package app.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AddFriendsFadeListener(val owner: AddFriendsVisibilityCallback, val visibility: Int) :
    AnimatorListenerAdapter() {
    public var cancelled: Boolean = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        val cancelled = this.cancelled
        owner.addFriendsButton.isEnabled = true
        if (cancelled || visibility == 0) {
            return
        }
        owner.addFriendsButton.visibility = View.GONE
    }
}
