/*
 * Lets any java.nio Buffer be disposed, which acts only when the buffer also implements
 * Disposable.
 */
package graphics.buffers

import java.nio.Buffer

fun Buffer.dispose() {
    if (this is Disposable) this.dispose()
}
