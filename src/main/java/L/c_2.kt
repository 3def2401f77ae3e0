package L

/**
 * A pool whose taking and returning of objects are synchronized.
 */
class c_2(
    maxPoolSize: Int
) :
    b_2(maxPoolSize) {
    /** Lock guarding the pool. */
    @JvmField
    val c = Any()

    /**
     * Taking and c() share lock c, so the count and slots stay consistent between those two calls.
     */
    override fun a(): Any? {
        synchronized(c) {
            return super.a()
        }
    }

    override fun c(instance: Any): Boolean {
        synchronized(c) {
            return super.c(instance)
        }
    }
}
