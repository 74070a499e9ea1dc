/*
 * Failure handler for the reveal's combined job: releases the player, restores the game fragment's
 * full opacity if it is still reachable, and posts removal of the overlay; it completes no
 * signals.
 */
package app.profile

import android.media.MediaPlayer
import app.ui.removeFromParent
import app.account.games.GameFragment
import java.lang.ref.WeakReference

internal class VideoPlaybackFailureCallback(
        private val player:MediaPlayer,
        private val viewRef : WeakReference<GameFragment?>,
        val logoView: VideoSurfaceView):Function1<Exception, Unit>{
    override fun invoke(value:Exception){
        this.player.release();
        val _this=viewRef.get()
        _this?.setAlphaAndRefresh(1.0f)
        logoView.post { logoView.removeFromParent() }
    }
}
