/*
 * Draws a game's image in OpenGL ES 2.0 as a textured quad that turns about its Y axis while
 * growing and sliding from a base size and position to target ones. The image is loaded through
 * the locale manager at construction and parked in pendingBitmap. With the GL context current,
 * initGl must run first to build the program and find its handles, and uploadBitmap then copies
 * any parked bitmap into the texture. draw renders nothing until that upload has happened. The
 * targets offsetX, offsetY, scaleX and scaleY may be changed from outside between frames.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import app.anim.Interpolators
import app.ui.launchAsync
import app.ui.onSuccessUiWeak
import com.google.android.play.core.assetpacks.r2_2
import com.sellerex.id.SupercellId
import java.nio.FloatBuffer

class GameTextureRenderer(image: String) {
    val mvpMatrix: FloatArray = FloatArray(16)
    val stMatrix: FloatArray = FloatArray(16)
    val projectionMatrix: FloatArray = FloatArray(16)
    var gameTextureId: Int = 0
    var program: Int = 0
    var mvpMatrixHandle: Int = 0
    var stMatrixHandle: Int = 0
    var positionHandle: Int = 0
    var textureCoordHandle: Int = 0
    @Volatile var pendingBitmap: Bitmap? = null
    var textureReady: Boolean = false

    /**
     * The vertex shader flips the y of each texture coordinate after applying uSTMatrix.
     */
    val VERTEX_SHADER: String = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vec2 uv = (uSTMatrix * aTextureCoord).xy;\n  uv.y = 1.0 - uv.y;\n  vTextureCoord = uv;\n}\n"
    val FRAGMENT_SHADER2: String = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n"
    val tempMatrix: FloatArray = FloatArray(16)
    val productMatrix: FloatArray = FloatArray(16)
    val textureMatrix: FloatArray = FloatArray(16)
    /**
     * Start values of the animation: at progress 0 the quad is scaled by baseScale on both axes
     * and lifted by baseOffset on y.
     */
    val baseScale: Float = 0.27708334f
    val baseOffset: Float = 0.0052083335f
    val scaleMatrix: FloatArray = FloatArray(16)
    val rotationMatrix: FloatArray = FloatArray(16)
    val translationMatrix: FloatArray = FloatArray(16)
    @Volatile var offsetX: Float = 0f
    @Volatile var offsetY: Float = 0f
    @Volatile var scaleX: Float = 1.0f
    @Volatile var scaleY: Float = 1.0f

    init {
        Matrix.setIdentityM(this.textureMatrix, 0)
        SupercellId.sharedServices.localeManager.loadImage(image) { d, _ ->
            (d as? BitmapDrawable)?.bitmap?.let { img ->
                launchAsync { img }.onSuccessUiWeak(this) { renderer, result -> renderer.pendingBitmap = result }
            }
        }
    }

    /**
     * Needs a current GL context and a texture id the caller created; throws RuntimeException if
     * the program id comes back 0 or any of the four shader variables has location -1, which GL
     * returns for a name the linked program lacks.
     */
    fun initGl(textureId: Int) {
        gameTextureId = textureId
        program = r2_2.a(LogoRenderer.glUtils, VERTEX_SHADER, FRAGMENT_SHADER2)
        if (program == 0) {
            throw RuntimeException("Could not create gameProgram")
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        r2_2.b("glGetAttribLocation aPosition")
        if (positionHandle == -1) {
            throw RuntimeException("Could not get attrib location for aPosition")
        }
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
        r2_2.b("glGetAttribLocation aTextureCoord")
        if (textureCoordHandle == -1) {
            throw RuntimeException("Could not get attrib location for aTextureCoord")
        }
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        r2_2.b("glGetUniformLocation uMVPMatrix")
        if (mvpMatrixHandle == -1) {
            throw RuntimeException("Could not get attrib location for uMVPMatrix")
        }
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
        r2_2.b("glGetUniformLocation uSTMatrix")
        if (stMatrixHandle == -1) {
            throw RuntimeException("Could not get attrib location for uSTMatrix")
        }
    }

    fun draw(quadVertices: FloatBuffer, v: Float) {
        if (textureReady) {
            GLES20.glUseProgram(program)
            r2_2.b("glUseProgram")
            GLES20.glActiveTexture(33984)
            GLES20.glBindTexture(3553, gameTextureId)
            // Each vertex is 20 bytes, five floats; positions are read from float 0 and texture
            // coordinates from float 3 of each vertex.
            quadVertices.position(0)
            GLES20.glVertexAttribPointer(positionHandle, 3, 5126, false, 20, quadVertices)
            r2_2.b("glVertexAttribPointer maPosition")
            GLES20.glEnableVertexAttribArray(positionHandle)
            r2_2.b("glEnableVertexAttribArray maPositionHandle")
            quadVertices.position(3)
            GLES20.glVertexAttribPointer(textureCoordHandle, 3, 5126, false, 20, quadVertices)
            r2_2.b("glVertexAttribPointer maTextureHandle")
            GLES20.glEnableVertexAttribArray(textureCoordHandle)
            r2_2.b("glEnableVertexAttribArray maTextureHandle")
            GLES20.glEnable(3042)
            GLES20.glBlendFunc(1, 771)
            // v is the animation progress: easeInOutQuint drives scale and position, easeInOut
            // drives rotation. With scaleX 1, an eased value of 0.5 gives (1 - 0.27708334) * 0.5 +
            // 0.27708334 ≈ 0.6385.
            val animValue = Interpolators.easeInOutQuint.getInterpolation(v)
            // Scale and offset move from their base values to the target values as the animation runs
            val scaleX2 = (this.scaleX - this.baseScale) * animValue + this.baseScale
            val scaleY2 = (this.scaleY - this.baseScale) * animValue + this.baseScale
            Matrix.setIdentityM(this.scaleMatrix, 0)
            Matrix.scaleM(this.scaleMatrix, 0, scaleX2, scaleY2, 1.0f)
            Matrix.setRotateM(this.rotationMatrix, 0, -360.0f * Interpolators.easeInOut.getInterpolation(v), 0.0f, 1.0f, 0.0f)
            Matrix.setIdentityM(this.translationMatrix, 0)
            Matrix.translateM(this.translationMatrix, 0, (this.offsetX - 0.0f) * animValue + 0.0f, (this.offsetY - this.baseOffset) * animValue + this.baseOffset, 0.0f)
            // The MVP is built as projection * translation * rotation * scale, so the quad is
            // scaled first, then rotated, then moved.
            Matrix.multiplyMM(this.tempMatrix, 0, this.rotationMatrix, 0, this.scaleMatrix, 0)
            Matrix.multiplyMM(this.productMatrix, 0, this.translationMatrix, 0, this.tempMatrix, 0)
            // Matrix.multiplyMM gives undefined results when the output array overlaps an input,
            // so the partial product is copied back into tempMatrix before the projection step
            // reuses productMatrix as output.
            System.arraycopy(this.productMatrix, 0, this.tempMatrix, 0, 16)
            Matrix.multiplyMM(this.productMatrix, 0, this.projectionMatrix, 0, this.tempMatrix, 0)
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, this.productMatrix, 0)
            GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, this.textureMatrix, 0)
            GLES20.glDrawArrays(5, 0, 4)
            r2_2.b("glDrawArrays")
        }
    }

    /**
     * Synchronized so two callers of uploadBitmap cannot both take the same bitmap; clearing
     * pendingBitmap first means each bitmap is uploaded once.
     */
    @Synchronized
    fun uploadBitmap() {
        pendingBitmap?.let {
            pendingBitmap = null
            GLES20.glBindTexture(3553, gameTextureId)
            r2_2.b("glBindTexture gameTextureID")
            GLES20.glTexParameterf(3553, 10242, 33071.0f)
            GLES20.glTexParameterf(3553, 10243, 33071.0f)
            GLES20.glTexParameterf(3553, 10241, 9729.0f)
            GLES20.glTexParameterf(3553, 10240, 9729.0f)
            GLUtils.texImage2D(3553, 0, it, 0)
            // texImage2D has copied the pixels into the texture, so the bitmap's memory is freed
            // right away; textureReady then lets draw run.
            it.recycle()
            textureReady = true
        }
    }
}
