package app.coroutine2

import java.io.Serializable

/**
 * The empty context: plus returns its argument, and minusKey results are compared against it by
 * identity.
 */
object IoDispatchers : Context2, Serializable {
    override fun <R> fold(initial: R, operation: (R, CoroutineElement) -> R): R = initial
    override fun <E : CoroutineElement?> get(key: CoroutineContextKey<E>): E? = null
    override fun minusKey(key: CoroutineContextKey<*>): Context2 = this
    override fun plus(context: Context2): Context2 = context
    /**
     * A fixed 0, so the empty context always hashes the same.
     */
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
