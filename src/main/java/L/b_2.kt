package L

/**
 * Fixed-size pool of objects that are handed back for reuse.
 */
open class b_2 {
    /** Number of objects currently in the pool. */
    @JvmField
    var b: Int = 0

    /** Storage for the pooled objects. */
    @JvmField
    val a: Array<Any?>

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     *
     * @throws IllegalArgumentException If the pool size is not \> 0.
     */
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        a = arrayOfNulls(maxPoolSize)
    }

    /**
     * Default capacity of 256.
     */
    constructor() {
        a = arrayOfNulls(256)
    }


    /**
     * Retrieves an `Object` instance from the pool.
     * @return The object if the pool is not empty otherwise returns null.
     */
    open fun a(): Any? {
        if (b <= 0) {
            return null
        }
        // Last in, first out. The slot is cleared so the pool keeps no reference to a taken
        // object.
        val index = b - 1
        val item = a[index]
        a[index] = null
        b--
        return item
    }

    /**
     * Returns the object to the pool if there is room left.
     * @param item The object.
     */
    open fun b(item: Any) {
        // When the pool is full the item is dropped. Unlike c, there is no duplicate check.
        if (b < a.size) {
            a[b] = item
            b++
        }
    }

    /**
     * Returns the object to the pool.
     * @param instance The instance to be returned.
     * @throws IllegalStateException If the instance is already in the pool.
     * @return Whether the instance was returned.
     */
    open fun c(instance: Any): Boolean {
        // Identity scan over the filled slots, linear in the pool size.
        for (i in 0 until this.b) {
            if (a[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (this.b < this.a.size) {
            this.a[this.b] = instance
            this.b++
            return true
        }
        // False means the pool was full and the instance was not stored.
        return false
    }
}
