/*
 * Draws a full clip-space square from four 2D vertices as a triangle strip, using a buffer filled
 * once at construction.
 */
package app.gl

import android.opengl.GLES20

import com.otaliastudios.opengl.core.Egloo


import graphics.buffers.allocateFloatBuffer

import java.nio.FloatBuffer

open class QuadRenderer : BoundedShape() {
    public final override val vertexBuffer: FloatBuffer

    init {
        this.vertexBuffer = allocateFloatBuffer(QUAD_VERTICES.size)
        this.vertexBuffer.put(QUAD_VERTICES)
        // clear sets the position back to 0 and keeps the limit at 8 floats, so vertexCount is 8 /
        // 2 = 4.
        this.vertexBuffer.clear()
    }

    override fun draw() {
        Egloo.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount)
        Egloo.checkGlError("glDrawArrays end")
    }

    companion object {

        private val QUAD_VERTICES = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    }
}
