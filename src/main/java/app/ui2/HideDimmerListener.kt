/*
 * When a slide-in animation ends normally, hides the activity's body dimmer and, on Lollipop and
 * later, resets owner.view through AvatarLoadCallback.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import com.sellerex.id.R

class HideDimmerListener(
    private val owner: SlideInAction
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        // Android still calls onAnimationEnd after a cancel, so this flag keeps a cancelled run
        // from hiding the dimmer.
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) {
            return
        }

        owner.controller.mainActivity?.findViewById<View>(R.id.body_dimmer)?.apply {
            visibility = View.INVISIBLE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AvatarLoadCallback.resetView(owner.view)
        }
    }
}
