/*
 * Base for two-component shapes that scans the vertex buffer for the smallest and largest x and y
 * and writes them into a RectF, with top as the largest y.
 */
package app.gl

import android.graphics.RectF

abstract class BoundedShape : VertexShape() {
    final override val componentCount: Int = 2

    fun computeBounds(rect: RectF) {
        // Starts at -Float.MAX_VALUE, so any real value replaces it.
        var top = -Float.MAX_VALUE
        var bottom = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var left = Float.MAX_VALUE

        var axis = 0
        while (this.vertexBuffer.hasRemaining()) {
            val v = this.vertexBuffer.get()
            if (axis % 2 == 0) {
                left = Math.min(left, v)
                right = Math.max(right, v)
            } else {
                top = Math.max(top, v)
                bottom = Math.min(bottom, v)
            }

            ++axis
        }

        // Rewinding lets the next scan or draw start again from the first vertex.
        this.vertexBuffer.rewind()
        rect[left, top, right] = bottom
    }
}
