/*
 * On a playback error: releases the player, logs a warning, restores the game fragment's full
 * opacity if it is still reachable, posts removal of the overlay, and completes the video-ready
 * and always signals.
 */
package app.profile

import android.media.MediaPlayer
import androidx.appcompat.widget.ScreenAnalytics
import app.account.games.GameFragment
import app.ui.removeFromParent
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

internal class VideoErrorListener(
        private val reveal: GameRevealTransition,
        private val player: MediaPlayer,
        s: String,
        private val ownerRef: WeakReference<GameFragment?>,
        val logoView: VideoSurfaceView
    ) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int):Boolean {
        player.release()
        ScreenAnalytics.logEvent(
            SupercellId,
            "Warning",
            "new_game_reveal_transition",
            null,
            24
        )
        ownerRef.get()?.setAlphaAndRefresh(1.0f)
        logoView.post { logoView.removeFromParent() }
        reveal.videoReadyDeferred.complete(Unit)
        reveal.alwaysSignal.complete(Unit)
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true
    }
}
