/*
 * Lazily computes a value without locks. Threads racing on first access may each run the
 * initializer. A compare-and-set on field b stores only the first result, and every caller then
 * returns that stored value.
 */
package app.functional

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeLazyImpl<out T>(
    @Volatile
    private var initializer: (() -> T)?
) : Lazy<T>, Serializable {
    @Volatile private var b: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val value = b
            if (value !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                // The swap succeeds only while b still holds the sentinel; a thread that loses
                // discards its own result and falls through to read the winner's value.
                if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun isInitialized(): Boolean = b !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (b !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

    companion object {
        /**
         * The string must match the name of the volatile field b, or creating the updater fails.
         */
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLazyImpl::class.java,
            Any::class.java,
            "b"
        )
    }
}
