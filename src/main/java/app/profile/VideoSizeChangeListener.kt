/*
 * Keeps the video renderer's aspect ratio in step with the video size the player reports.
 */
package app.profile

import android.media.MediaPlayer

class VideoSizeChangeListener(val owner: VideoSurfaceView) :
    MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(
        mediaPlayer: MediaPlayer,
        width: Int,
        height: Int
    ) {
        val renderer = owner.renderer
        // 1920 by 1080 gives about 1.78; a zero or negative side falls back to 1.0.
        val f = (if (width > 0 && height > 0) width.toFloat() / height else 1.0f).toFloat()
        // The layout is updated only when the ratio actually changes.
        if (renderer.imageAspect != f) {
            renderer.imageAspect = f
            renderer.updateLayout()
        }
    }
}
