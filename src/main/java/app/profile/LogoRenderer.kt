/*
 * Drives a GL frame that moves the video quad from the id logo's spot on screen to full view, then
 * fades in the game logo texture and reports completion. VideoSurfaceView supplies normalized logo
 * rects and the GL thread supplies the surface aspect. Each change reruns updateLayout, which
 * writes scale and translation endpoints into videoRenderer and matrices into logoRenderer.
 * onSurfaceCreated must run first to give both renderers their textures. onDrawFrame then derives
 * animation time from the video position, and failures inside the GL callbacks go to onError.
 */
package app.profile

import android.graphics.RectF
import android.media.MediaPlayer
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.google.android.play.core.assetpacks.r2_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.atan
import kotlin.math.tan

class LogoRenderer(player: MediaPlayer, image: String) : GLSurfaceView.Renderer {
  companion object {
    val glUtils = r2_2()

    private const val FLOAT_SIZE_BYTES = 4
    /**
     * Each vertex is five floats (20 bytes); position starts at float 0 and texture coordinates at
     * float 3.
     */
    const val TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES
    const val TRIANGLE_VERTICES_DATA_POS_OFFSET = 0
    const val TRIANGLE_VERTICES_DATA_UV_OFFSET = 3

    // x, y, z, u, v for a quad drawn as a triangle strip
    private val TRIANGLE_VERTICES_DATA = floatArrayOf(
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f)

    private const val IMAGE_WIDTH = 1920f
    private const val IMAGE_ID_LOGO_WIDTH = 592f
    private const val ID_LOGO_OFFSET_FROM_CENTER_PX = 6.5f
    private const val HALF_FOV_RADIANS = 0.3455752f
    private const val ANIM_DURATION_MILLIS = 800f
  }

  private var layoutDone = false
  /**
   * Float.MAX_VALUE keeps logoAlpha at zero until a caller sets a real start time in milliseconds
   * of video time.
   */
  var startTime = Float.MAX_VALUE

  private val logoRenderer: GameTextureRenderer = GameTextureRenderer(image)
  val videoRenderer: VideoRenderer = VideoRenderer(player)
  private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(LogoRenderer.TRIANGLE_VERTICES_DATA.size * LogoRenderer.FLOAT_SIZE_BYTES)
          .order(ByteOrder.nativeOrder()).asFloatBuffer()

  /**
   * These layout inputs are volatile because the rect setters run from view code, while
   * onSurfaceChanged and onDrawFrame run on the GL thread.
   */
  @Volatile private var viewAspect = 1f
  @Volatile var imageAspect = 1f
  @Volatile var idLogoRect = RectF()
    set(value) {
      // Only an actual change triggers a relayout; RectF equality compares all four coordinates.
      if (field != value) {
        field = value
        updateLayout()
      }
    }
  @Volatile var gameLogoRect = RectF()
    set(value) {
      if (field != value) {
        field = value
        updateLayout()
      }
    }

  var onComplete: (() -> Unit)? = null
  var onError: ((Exception) -> Unit)? = null

  init {
    // put leaves the position at the end of the buffer, so it is rewound to the first vertex.
    vertexBuffer.put(TRIANGLE_VERTICES_DATA).position(0)
  }

  /**
   * Fits the image into the view, then turns the logo rects into quad scales. Example: viewAspect
   * 16/9 with imageAspect 1 takes the first branch, giving height 1.778 and width 1. Since
   * imageAspect is not above 1, logoWidth = rint(1920 / 1) = 1920 and logoHeight = rint(1920 /
   * 1.778) = 1080.
   */
  fun updateLayout() {
    var width: Float
    var height: Float
    if (viewAspect > imageAspect) {
      height = viewAspect / imageAspect
      width = 1f
    } else {
      width = imageAspect / viewAspect
      height = 1f
    }

    var logoWidth: Float
    var logoHeight: Float
    if (imageAspect > 1f) {
      logoWidth = Math.rint((IMAGE_WIDTH / width).toDouble()).toFloat()
      logoHeight = Math.rint((IMAGE_WIDTH / (width * viewAspect)).toDouble()).toFloat()
    } else {
      logoWidth = Math.rint((IMAGE_WIDTH / (height / viewAspect)).toDouble()).toFloat()
      logoHeight = Math.rint((IMAGE_WIDTH / height).toDouble()).toFloat()
    }
    
    // Start pose of the video quad: the id logo's fraction of the view scaled against
    // IMAGE_ID_LOGO_WIDTH, with its center mapped from 0..1 to clip space and y flipped. A centerY
    // of 0.25 gives 0.5 plus 2 × 6.5 / 1080, about 0.012.
    videoRenderer.scaleFromX = logoWidth * idLogoRect.width() / LogoRenderer.IMAGE_ID_LOGO_WIDTH
    videoRenderer.scaleFromY = logoHeight * idLogoRect.height() / LogoRenderer.IMAGE_ID_LOGO_WIDTH
    videoRenderer.translateFromX = 2f * idLogoRect.centerX() - 1f
    videoRenderer.translateFromY = 1f - 2f * idLogoRect.centerY() + 2f * (LogoRenderer.ID_LOGO_OFFSET_FROM_CENTER_PX / logoHeight)
    videoRenderer.videoScaleX = width
    videoRenderer.videoScaleY = height

    // Writes the logo's scale, offset and matrices while holding logoRenderer's monitor, so they
    // change together.
    logoRenderer.apply { synchronized(this) {
      scaleX = logoWidth * gameLogoRect.width() / IMAGE_WIDTH
      scaleY = logoHeight * gameLogoRect.height() / IMAGE_WIDTH
      offsetX = (2f * gameLogoRect.centerX() - 1f) * logoWidth / IMAGE_WIDTH
      offsetY = (1f - 2f * gameLogoRect.centerY()) * logoHeight / IMAGE_WIDTH
      Matrix.setIdentityM(mvpMatrix, 0)
      val tanHalfFov = tan(HALF_FOV_RADIANS)
      val halfFrontSize = 1f / tanHalfFov
      Matrix.translateM(mvpMatrix, 0, 0f, 0f, -halfFrontSize)
      // Field of view in degrees for perspectiveM. When logoHeight equals IMAGE_WIDTH it is twice
      // HALF_FOV_RADIANS, and a smaller logoHeight narrows it. The camera sits 1 / tan(half FOV)
      // back along z.
      val angle = atan((tanHalfFov * logoHeight / IMAGE_WIDTH).toDouble()).toFloat() * 2f * 180f / Math.PI.toFloat()
      Matrix.perspectiveM(stMatrix, 0, angle, logoWidth / logoHeight, 0.1f, 2f + halfFrontSize)
      Matrix.multiplyMM(projectionMatrix, 0, stMatrix, 0, mvpMatrix, 0)
    }}
  }

  override fun onSurfaceChanged(glUnused: GL10, width: Int, height: Int) {
    // A zero width or height falls back to aspect 1 instead of dividing by zero.
    val aspect = if (width > 0 && height > 0) width.toFloat() / height.toFloat() else 1f
    if (viewAspect != aspect) {
      viewAspect = aspect
      updateLayout()
    }
  }

  override fun onSurfaceCreated(glUnused: GL10, config: EGLConfig) {
    try {
      // The first generated texture goes to the video and the second to the logo.
      val textures = IntArray(2)
      GLES20.glGenTextures(textures.size, textures, 0)
      videoRenderer.initGl(textures[0])
      logoRenderer.initGl(textures[1])
    } catch (e: Exception) {
      onError?.invoke(e)
    }
  }

  override fun onDrawFrame(glUnused: GL10) {
    try {
      logoRenderer.uploadBitmap()
      videoRenderer.updateTexture()

      // Extrapolates the video clock to now: lastPosition in milliseconds plus the nanoseconds
      // since that frame arrived, times 0.000001. A frame at 400 ms that arrived 100 ms ago gives
      // 500. With no frame yet (lastPosition -1) the time is 0.
      val actualTime = synchronized(videoRenderer) {
        val videoTime = videoRenderer.lastPosition
        try {
          if (videoTime >= 0) videoTime + (System.nanoTime() - videoRenderer.frameTimeNanos) * 0.000001f else 0f
        } catch (e: Exception) {
          onError?.invoke(e)
          throw IllegalMonitorStateException()
        }
      }

      var progress = actualTime / ANIM_DURATION_MILLIS
      if (progress < 0f) progress = 0f else if (progress > 1f) progress = 1f
      
      // logoAlpha rises from 0 to 1 over 800 ms after startTime.
      val logoAlpha = if (actualTime > startTime) (actualTime - startTime) / ANIM_DURATION_MILLIS else 0f

      // At full logo alpha onComplete fires once, and this frame and all later ones return without
      // clearing or drawing.
      if (logoAlpha >= 1f) {
        if (!layoutDone) {
          layoutDone = true
          onComplete?.invoke()
        }
        return
      }

      // Clear alpha is (1 − logoAlpha) × 0.3 × progress: 0.3 once the video move ends, falling to
      // 0 as the logo fades in.
      GLES20.glClearColor(0f, 0f, 0f, (1f - logoAlpha) * (0.3f * progress))
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

      // The logo is drawn only after video time passes 1600 ms.
      if (actualTime > ANIM_DURATION_MILLIS * 2f) logoRenderer.draw(vertexBuffer, logoAlpha)
      videoRenderer.drawFrame(vertexBuffer, progress)
      GLES20.glFinish()
    } catch (e: Exception) {
      onError?.invoke(e)
    }
  }
}
