/*
 * Allocates direct buffers in native byte order. allocateFloatBuffer sizes in floats of four bytes
 * each, so 10 floats take 40 bytes.
 */
package graphics.buffers

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun allocateDirectBuffer (size : Int) : ByteBuffer {

	return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).also { it.limit(it.capacity())  }

}

fun allocateFloatBuffer (size : Int) : FloatBuffer {

	val bytes = size * 4
	return allocateDirectBuffer(bytes).asFloatBuffer()

}
