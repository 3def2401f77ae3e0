package app.rand

import java.util.Random

/**
 * Hands out the [Random] instance kept for the current thread.
 */
class PooledRandom : RandomSource() {
    val pool = ThreadLocalDefaults(0)
    /**
     * The thread-local default must hold a Random, or this cast throws ClassCastException.
     */
    override fun getRandom(): Random = pool.get() as Random
}
