/*
 * Iterates an array by the index c. When a read goes past the end, next undoes the increment so c
 * stays at the array size, and rethrows as NoSuchElementException.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

internal class a<T>(array: Array<T>) : Iterator<T> {

    @JvmField val b: Array<T> = array

    @JvmField var c = 0

    override fun hasNext() = c < b.size

    override fun next(): T {
        try {
            return b[c++]
        }
        catch (e : ArrayIndexOutOfBoundsException) {
            c--
            throw NoSuchElementException(e.message)
        }
    }
}
