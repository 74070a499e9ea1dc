/*
 * On playback completion, marks the video renderer released, sets the renderer's start time from
 * the last frame, releases the player and completes the reveal's video-ready signal.
 */
package app.profile

import android.media.MediaPlayer

class VideoCompletionListener(
    private val reveal: GameRevealTransition,
    private val logoView: VideoSurfaceView,
    private val player: MediaPlayer
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        logoView.renderer!!.videoRenderer!!.released = true
        val r = logoView.renderer!!
        val video = r.videoRenderer!!

        val startTimeMs = synchronized(video) {
            val ts = video.lastPosition
            // Position and frame time are read together under the renderer's lock; e.g. position
            // 900 plus 20,000,000 ns elapsed (20 ms) gives 920, and a negative position gives 0.
            if (ts >= 0L) {
                val elapsed = (System.nanoTime() - video.frameTimeNanos).toFloat() * 1.0E-6f
                ts + elapsed
            } else {
                0.0f
            }
        }

        r.startTime = startTimeMs

        this.player.release()

        reveal.videoReadyDeferred.complete(Unit)

    }
}
