/*
 * Ends a fade-out: the animator end hides the activity's body dimmer, re-applies outline clipping
 * to the view and completes the deferred, while a cancel only cancels the deferred.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.sellerex.id.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

class FadeOutListener(
        val view: View,
        val controller: ScrollToolbarFragment,
        val continuation: CompletableDeferred<Boolean>
): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        val activity = controller.mainActivity

        // Skipped when the controller has no main activity or the dimmer is not found.
        activity?.findCachedView<View>(R.id.body_dimmer)?.apply {
            visibility = View.INVISIBLE
        }
        // Outline clipping needs API 21 (Lollipop) or later.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            OutlineCompat.clipToOutline(view)
        }
        // A second completion, or one after cancellation, has no effect.
        continuation.complete(true)
    }

    override fun onAnimationCancel(animation: Animator?) {
        continuation.cancel(CancellationException())
    }
}
