/*
 * Supplies the calling thread's own ThreadLocalRandom as the random source.
 */
package app.random

import app.rand.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun getRandom(): Random =
        ThreadLocalRandom.current()
}
