/*
 * Base for GL shapes: subclasses supply the vertex buffer, the floats per vertex and draw, and the
 * vertex count and byte stride are derived from them.
 */
package app.gl

import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.core.GlViewportAware


import java.nio.FloatBuffer

abstract class VertexShape : GlViewportAware() {
    val vertexData: FloatArray
    var offset: Int

    internal abstract val vertexBuffer: FloatBuffer

    abstract fun draw()

    init {
        this.vertexData = Egloo.IDENTITY_MATRIX.clone()
        this.offset = 0
    }

    /**
     * Vertices in the buffer: its float count divided by the floats per vertex.
     */
    internal open val vertexCount: Int
        get() = this.vertexBuffer.limit() / this.componentCount

    abstract val componentCount: Int

    /**
     * Four bytes per float, so two components give a stride of 8.
     */
    open val stride: Int
        get() = this.componentCount * 4
}
