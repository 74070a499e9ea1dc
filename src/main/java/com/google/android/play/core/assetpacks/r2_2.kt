/*
 * Compiles GLES 2 shaders and links them into a program. loadShader compiles one shader and
 * reports failure as 0. The companion's a builds a program from two sources, and b turns a pending
 * GL error into an exception.
 */
package com.google.android.play.core.assetpacks

import android.opengl.GLES20

/**
 * OpenGL ES 2 helpers of the game reveal renderers. All calls must run on the GL thread with a
 * current context.
 */
class r2_2 {

    /** Compiles one shader; 0 when it does not compile. */
    fun loadShader(type: Int, source: String): Int {
        var shader = GLES20.glCreateShader(type)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compiled = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader)
                shader = 0
            }
        }
        return shader
    }

    companion object {
        /** Builds a program from the two shader sources; 0 when it cannot be built. */
        @JvmStatic
        fun a(utils: r2_2, vertexSource: String, fragmentSource: String): Int {
            val vertexShader = utils.loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
            // Each stage stops at the first failure and returns 0, so callers only need to check
            // for 0.
            if (vertexShader == 0) return 0
            val fragmentShader = utils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
            if (fragmentShader == 0) return 0
            var program = GLES20.glCreateProgram()
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader)
                // b runs after each attach so that a failure names the call. b throws rather than
                // returning a value.
                b("glAttachShader")
                GLES20.glAttachShader(program, fragmentShader)
                b("glAttachShader")
                GLES20.glLinkProgram(program)
                val linked = IntArray(1)
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0)
                // The link status is read back because glLinkProgram itself reports nothing. An
                // unlinked program is deleted and 0 is returned.
                if (linked[0] != GLES20.GL_TRUE) {
                    GLES20.glDeleteProgram(program)
                    program = 0
                }
            }
            return program
        }

        /** Throws when the last GL call ([op]) left an error. */
        @JvmStatic
        fun b(op: String) {
            // glGetError returns one recorded error flag and clears it. The error reported here
            // may therefore come from an earlier call than op.
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                throw RuntimeException("$op: glError $error")
            }
        }
    }
}
