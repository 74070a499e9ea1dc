package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.sellerex.id.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class FadeOutListener(
        val view: View,
        val controller: DialogController,
        val continuation: CancellableContinuation<Boolean>
): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        val activity = controller.mainActivity

        activity?.findViewCached<View>(R.id.body_dimmer)?.apply {
            // The dimmer is hidden once the fade finishes.
            visibility = View.INVISIBLE
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            OutlineCompat.clipToOutline(view)
        }
        // resume throws IllegalStateException if the continuation was already resumed, and that
        // case is ignored.
        try {
            continuation.resume(true)
        } catch(ignore: IllegalStateException) {}
    }

    override fun onAnimationCancel(animation: Animator?) {
        // Cancellation reaches the awaiting coroutine instead of resuming it.
        continuation.cancel(CancellationException())
    }
}
