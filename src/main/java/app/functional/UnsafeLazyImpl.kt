/*
 * Computes the value on first read and caches it with no lock or volatile field, so concurrent
 * first reads can each run the initializer.
 */
package app.functional

import java.io.Serializable

internal class UnsafeLazyImpl<out T>(initializer: (() -> T)) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                // Releases the initializer's captured state once the value is cached.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
