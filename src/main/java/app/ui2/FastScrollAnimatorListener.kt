/*
 * Animator listener whose behaviour is chosen by kind. Kind 0 treats the target as a
 * DialogFragment and dismisses it, allowing state loss, once the animation ends. Any other kind
 * treats the target as a FastScroll, hiding its bubble and clearing its bubbleAnimator. The target
 * must match the kind, because the casts throw otherwise.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.view.FastScroll

class FastScrollAnimatorListener(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
        // Only kind 1 hides the bubble on cancel; every other kind just passes the cancel on to
        // the adapter.
        when (kind) {
            1 -> {
                super.onAnimationCancel(animation)
                (target as FastScroll).findViewById<FrameLayout>(R.id.fastscroll_bubble).apply {
                    visibility = View.INVISIBLE
                }
                (target as FastScroll).bubbleAnimator = null
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Kind 0 dismisses without calling the adapter's onAnimationEnd.
            0 -> (target as androidx.fragment.app.DialogFragment).dismissAllowingStateLoss()
            else -> {
                super.onAnimationEnd(animation)
                (target as FastScroll).findViewById<FrameLayout>(R.id.fastscroll_bubble).apply {
                    visibility = View.INVISIBLE
                }
                (target as FastScroll).bubbleAnimator = null
            }
        }
    }
}
