/*
 * On the overlay's animation result, restores the game fragment's opacity, posts the overlay's
 * removal, and completes the reveal's always signal.
 */
package app.profile

import app.account.games.GameFragment
import java.lang.ref.WeakReference

internal class VideoRevealCallback(private val viewRef : WeakReference<GameFragment?>, val logoView: VideoSurfaceView) :Function1<GameRevealTransition, Unit> {
    override fun invoke(reveal:GameRevealTransition){
        viewRef.get()?.setAlphaAndRefresh(1.0f)
        logoView.post(DeferredViewRunnable(this))
        reveal.alwaysSignal.complete(Unit)
    }
}
