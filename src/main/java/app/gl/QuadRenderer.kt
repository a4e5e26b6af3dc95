package app.gl

import android.opengl.GLES20

import graphics.core.VertexFormat
import graphics.util.GlConstants

import graphics.buffers.allocateFloatBuffer

import java.nio.FloatBuffer

open class QuadRenderer : BoundedShape() {
    public override val vertexBuffer: FloatBuffer

    init {
        this.vertexBuffer = allocateFloatBuffer(QUAD_VERTICES.size)
        this.vertexBuffer.put(QUAD_VERTICES)
        // After put the position sits at the end; clear moves it back to 0 so reads see every
        // vertex.
        this.vertexBuffer.clear()
    }

    override fun draw() {
        VertexFormat.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GlConstants.drawMode(), 0, this.vertexCount)
        VertexFormat.checkGlError("glDrawArrays end")
    }

    companion object {

        /**
         * Corners of the -1..1 square in order bottom-left, bottom-right, top-left, top-right.
         */
        private val QUAD_VERTICES = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    }
}
