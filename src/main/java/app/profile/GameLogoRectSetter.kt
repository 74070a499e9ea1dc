/*
 * Passes a screen rectangle to a VideoSurfaceView as its game logo frame; it holds no state, so
 * one shared instance serves every caller.
 */
package app.profile

import android.graphics.Rect

class GameLogoRectSetter : Function2<VideoSurfaceView, Rect, Unit> {
  companion object {
    val instance = GameLogoRectSetter()
  }

  override fun invoke(videoSurfaceView: VideoSurfaceView, rect: Rect) {
    videoSurfaceView.setGameLogoFrameOnScreen(rect)
  }
}
