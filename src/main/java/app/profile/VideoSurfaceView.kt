/*
 * Hosts LogoRenderer in a GL surface layered above the window and turns the on-screen frames of
 * the id logo and game logo into fractions of its own bounds for the renderer. The fractions
 * depend on both the frame and the view size, so they are pushed through the setters and also
 * recomputed in onSizeChanged. In init, player size changes, the first video frame, animation end
 * and GL errors are wired to helper callbacks.
 */
package app.profile

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import app.account.games.GameEntryLookup
import app.ui.frameOnScreen
import com.sellerex.id.ui.MainActivity

class VideoSurfaceView(context: MainActivity, player: MediaPlayer, game: String) : GLSurfaceView(context) {
  private var idLogoFrame = Rect()
  private var gameLogoFrame = Rect()
  val renderer: LogoRenderer = LogoRenderer(player, "AppIcon_$game.png")
  private val videoReadyFlow: CompletableDeferred<Unit> = CompletableDeferred()
  private val animationCompleteFlow: CompletableDeferred<Unit> = CompletableDeferred()

  /**
   * Only animationComplete is exposed as a CompletableDeferred, so outside code can complete it;
   * videoReady is read-only.
   */
  val videoReady: Deferred<Unit> get() = videoReadyFlow
  val animationComplete: CompletableDeferred<Unit> get() = animationCompleteFlow
  
  init {
    player.setOnVideoSizeChangedListener(VideoSizeChangeListener(this))
    renderer.videoRenderer.onStarted = VideoReadyNotifier(this)
    renderer.onComplete = { GameEntryLookup(this, 1).invoke() }
    renderer.onError = ErrorHandler(this)

    // A GLES 2 context with an 8-bit alpha channel and no depth or stencil lets the clear alpha
    // reveal what lies under the surface. These calls come before setRenderer, as GLSurfaceView
    // requires.
    setEGLContextClientVersion(2)
    setZOrderOnTop(true)
    setEGLConfigChooser(8, 8, 8, 8, 0, 0)
    holder.setFormat(PixelFormat.RGBA_8888)
    setRenderer(renderer)
    isClickable = true
  }

  /**
   * Example: parent frame at (0, 100), view 1080 × 1920 and id logo frame (440, 300, 640, 500)
   * give x 440..640 and y 200..400, so the rect is about (0.407, 0.104, 0.593, 0.208). A zero size
   * skips the update until onSizeChanged runs.
   */
  private fun updateIdLogoRect(width: Int, height: Int) {
    if (width > 0 && height > 0) {
      val parentFrame = frameOnScreen
      val x1 = idLogoFrame.left - parentFrame.left
      val x2 = x1 + idLogoFrame.width()
      val y1 = idLogoFrame.top - parentFrame.top
      val y2 = y1 + idLogoFrame.height()
      val newTexRect = RectF(x1.toFloat() / width, y1.toFloat() / height, x2.toFloat() / width, y2.toFloat() / height)
      renderer.idLogoRect = newTexRect
    }
  }

  fun setIdLogoFrameOnScreen(frameOnScreen: Rect) {
    // An unchanged frame skips the recompute.
    if (idLogoFrame != frameOnScreen) {
      idLogoFrame = frameOnScreen
      updateIdLogoRect(width, height)
    }
  }

  fun getIdLogoFrameOnScreen(): Rect {
    return idLogoFrame
  }

  private fun updateGameLogoRect(width: Int, height: Int) {
    if (width > 0 && height > 0) {
      val parentFrame = frameOnScreen
      val x1 = gameLogoFrame.left - parentFrame.left
      val x2 = x1 + gameLogoFrame.width()
      val y1 = gameLogoFrame.top - parentFrame.top
      val y2 = y1 + gameLogoFrame.height()
      val newTexRect = RectF(x1.toFloat() / width, y1.toFloat() / height, x2.toFloat() / width, y2.toFloat() / height)
      renderer.gameLogoRect = newTexRect
    }
  }

  fun setGameLogoFrameOnScreen(frameOnScreen: Rect) {
    if (gameLogoFrame != frameOnScreen) {
      gameLogoFrame = frameOnScreen
      updateGameLogoRect(width, height)
    }
  }

  fun getGameLogoFrameOnScreen(): Rect {
    return gameLogoFrame
  }

  /**
   * Both fractions depend on the view size, so both are recomputed here.
   */
  override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldWidth, oldHeight)
    updateIdLogoRect(width, height)
    updateGameLogoRect(width, height)
  }
}
