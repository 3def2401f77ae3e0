/*
 * Kind 5 returns target untouched; any other kind needs target to be a no-argument function, or
 * the cast throws ClassCastException.
 */
package app.sqlite

/**
 * The small lambdas of the fragments' view-model lookups: kind 5 is the owner producer, which
 * yields the fragment it holds; every other kind calls the producer it holds (the initializer of
 * the owner's lazy).
 */
class ProviderLambda(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        5 -> target
        else -> (target as () -> Any?).invoke()
    }
}
