/*
 * Keeps up to max released objects in a fixed array used as a stack, so acquire returns the most
 * recently released one, or null when empty. release rejects an object already in the pool,
 * compared by identity, and returns false without storing it when the pool is full.
 */
package app.geometry2

internal open class ObjectPool<T>(max: Int) {
    private val items: Array<Any?>
    var size: Int = 0
        private set

    init {
        require(max > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(max)
    }

    open fun acquire(): T? {
        if (this.size > 0) {
            --this.size
            val item = this.items[this.size]
            // Clears the slot so the pool keeps no reference to an object it has handed out.
            this.items[this.size] = null
            return item as T?
        }

        return null
    }

    operator fun contains(`object`: T): Boolean {
        for (i in 0 until this.size) {
            if (this.items[i] === `object`) {
                return true
            }
        }

        return false
    }

    open fun release(`object`: T): Boolean {
        check(!this.contains(`object`)) { "Already in the pool!" }
        if (this.size < this.items.size) {
            this.items[this.size++] = `object`
            return true
        } else {
            return false
        }
    }

}
