/*
 * Streams MediaPlayer frames into an external OES texture through a SurfaceTexture and draws them
 * on a quad whose scale and position ease from a start pose to full view. initGl must run on the
 * GL thread before any drawing; it builds the program, creates the SurfaceTexture and starts async
 * preparation. onFrameAvailable marks a frame and records the player position and arrival time.
 * updateTexture later latches the frame on the GL thread and fires onStarted once, and drawFrame
 * renders nothing before that latch. Frame flag, position and time are shared under this object's
 * monitor, which LogoRenderer also takes when reading them.
 */
package app.profile

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import app.anim.Interpolators
import com.google.android.play.core.assetpacks.r2_2
import java.nio.FloatBuffer

class VideoRenderer(val player: MediaPlayer)
    : SurfaceTexture.OnFrameAvailableListener {

  /**
   * Positions pass through uMVPMatrix; texture coordinates pass through the SurfaceTexture
   * transform uploaded as uSTMatrix.
   */
  private val vertexShader = """
      uniform mat4 uMVPMatrix;
      uniform mat4 uSTMatrix;
      attribute vec4 aPosition;
      attribute vec4 aTextureCoord;
      varying vec2 vTextureCoord;
      void main() {
        gl_Position = uMVPMatrix * aPosition;
        vTextureCoord = (uSTMatrix * aTextureCoord).xy;
      }
      """.trimIndent() + "\n"

  /**
   * Alpha becomes min(1, 1 − blue + red) and blue is replaced by red. So pure blue (0, 0, 1) turns
   * fully transparent, while black, white and pure red stay opaque.
   */
  private val fragmentShader = """
      #extension GL_OES_EGL_image_external : require
      precision mediump float;
      varying vec2 vTextureCoord;
      uniform samplerExternalOES sTexture;
      void main() {
        vec4 c = texture2D(sTexture, vTextureCoord);
        c.a = min(1.0, 1.0 - c.b + c.r);
        c.b = c.r;
        gl_FragColor = c;
      }
      """.trimIndent() + "\n"

  private val mvpMatrix = FloatArray(16)
  private val scaleMatrix = FloatArray(16)
  private val translateMatrix = FloatArray(16)
  private val texMatrix = FloatArray(16)

  /**
   * Animation endpoints written by LogoRenderer.updateLayout; drawFrame moves from the scaleFrom
   * and translateFrom values toward videoScale with zero translation.
   */
  @Volatile var scaleFromX = 0f
  @Volatile var scaleFromY = 0f
  @Volatile var translateFromX = 0f
  @Volatile var translateFromY = 0f
  @Volatile var videoScaleX = 1f
  @Volatile var videoScaleY = 1f

  private var surfaceTexture: SurfaceTexture? = null

  /**
   * A lastPosition of -1 means no frame timestamp yet; these three fields are read and written
   * under this object's monitor.
   */
  var frameAvailable = false
  var lastPosition = -1
  var frameTimeNanos: Long = 0

  /**
   * Once true, new frames are ignored and drawFrame draws nothing.
   */
  @Volatile var released = false
  
  private var programId = 0
  private var textureId = 0

  private var mvpMatrixHandle = 0
  private var stMatrixHandle = 0
  private var positionHandle = 0
  private var texCoordHandle = 0
  private var started = false

  var onStarted: (() -> Unit)? = null

  /**
   * texMatrix starts as identity and is replaced by the SurfaceTexture transform on each latched
   * frame.
   */
  init {
    Matrix.setIdentityM(texMatrix, 0)
  }

  /**
   * Needs a current GL context. A failed program build, or any missing attribute or uniform,
   * throws RuntimeException, which LogoRenderer passes to onError.
   */
  fun initGl(textureId: Int) {
    programId = r2_2.a(LogoRenderer.glUtils, vertexShader, fragmentShader)
    if (programId == 0)
      throw RuntimeException("Could not create videoProgram")

    positionHandle = GLES20.glGetAttribLocation(programId, "aPosition")
    r2_2.b("glGetAttribLocation aPosition")
    if (positionHandle == -1)
      throw RuntimeException("Could not get attrib location for aPosition")

    texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord")
    r2_2.b("glGetAttribLocation aTextureCoord")
    if (texCoordHandle == -1)
      throw RuntimeException("Could not get attrib location for aTextureCoord")

    mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix")
    r2_2.b("glGetUniformLocation uMVPMatrix")
    if (mvpMatrixHandle == -1)
      throw RuntimeException("Could not get attrib location for uMVPMatrix")

    stMatrixHandle = GLES20.glGetUniformLocation(programId, "uSTMatrix")
    r2_2.b("glGetUniformLocation uSTMatrix")
    if (stMatrixHandle == -1)
      throw RuntimeException("Could not get attrib location for uSTMatrix")

    this.textureId = textureId
    // SurfaceTexture output uses the external OES target, so the texture is bound there with edge
    // clamping and linear filtering.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId)
    r2_2.b("glBindTexture videoTextureID")
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())

    // Decoded frames land in this texture, and each arrival calls onFrameAvailable on this object.
    surfaceTexture = SurfaceTexture(this.textureId)
    surfaceTexture!!.setOnFrameAvailableListener(this)
    val surface = Surface(surfaceTexture)
    player.setSurface(surface)
    player.setScreenOnWhilePlaying(true)
    surface.release()
    player.setOnPreparedListener(PlayerPreparedListener(this))
    try {
      player.prepareAsync()
    } catch (illegalStateException: Exception) {
    }
  }

  fun drawFrame(quadVertices: FloatBuffer, progress: Float) {
    // Nothing is drawn before updateTexture has latched the first frame, or after release.
    if (!started || released) return

    GLES20.glUseProgram(programId)
    r2_2.b("glUseProgram")

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)

    quadVertices.position(LogoRenderer.TRIANGLE_VERTICES_DATA_POS_OFFSET)
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, LogoRenderer.TRIANGLE_VERTICES_DATA_STRIDE_BYTES, quadVertices)
    r2_2.b("glVertexAttribPointer maPosition")
    GLES20.glEnableVertexAttribArray(positionHandle)
    r2_2.b("glEnableVertexAttribArray maPositionHandle")

    quadVertices.position(LogoRenderer.TRIANGLE_VERTICES_DATA_UV_OFFSET)
    GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, LogoRenderer.TRIANGLE_VERTICES_DATA_STRIDE_BYTES, quadVertices)
    r2_2.b("glVertexAttribPointer maTextureHandle")
    GLES20.glEnableVertexAttribArray(texCoordHandle)
    r2_2.b("glEnableVertexAttribArray maTextureHandle")

    GLES20.glEnable(GLES20.GL_BLEND)
    // Source color is added unscaled, while the destination is scaled by 1 − source alpha.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

    // s eases progress, and scale and translation then interpolate linearly in s. At s = 0 the
    // quad has the id logo's start pose, at s = 1 it has videoScaleX/Y and no translation, and at
    // s = 0.5 it sits midway.
    val s = Interpolators.easeInOutQuint.getInterpolation(progress)
    Matrix.setIdentityM(scaleMatrix, 0)
    Matrix.scaleM(scaleMatrix, 0,
            scaleFromX + (videoScaleX - scaleFromX) * s,
            scaleFromY + (videoScaleY - scaleFromY) * s, 1f)

    Matrix.setIdentityM(translateMatrix, 0)
    Matrix.translateM(translateMatrix, 0,
            translateFromX + (0f - translateFromX) * s,
            translateFromY + (0f - translateFromY) * s, 0f)

    // translate × scale scales the quad about its center before moving it.
    Matrix.multiplyMM(mvpMatrix, 0, translateMatrix, 0, scaleMatrix, 0)
    GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
    GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, texMatrix, 0)

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    r2_2.b("glDrawArrays")
  }

  /**
   * Runs on the GL thread, since updateTexImage must be called where the texture's context is
   * current. It latches at most one pending frame per call and clears the flag. On the first latch
   * it sets started and calls onStarted.
   */
  @Synchronized
  fun updateTexture() {
    if (!frameAvailable) return
    surfaceTexture?.updateTexImage()
    surfaceTexture?.getTransformMatrix(texMatrix)
    frameAvailable = false
    if (!started) {
      started = true
      onStarted?.invoke()
    }
  }

  /**
   * May arrive on another thread. The timestamp moves only when the player position advances, so a
   * repeated position keeps the earlier arrival time. If reading the position throws, the flag is
   * still set and the timing stays unchanged.
   */
  @Synchronized
  override fun onFrameAvailable(surface: SurfaceTexture) {
    if (released) return
    frameAvailable = true
    try {
      val position = player.currentPosition
      if (position > lastPosition) {
        lastPosition = position
        frameTimeNanos = System.nanoTime()
      }
    } catch (e: Exception) {
    }
  }
}
