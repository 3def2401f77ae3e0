/*
 * Computes a value on first access and caches it, using the instance itself as the lock. The
 * getter first reads the volatile field without locking. Only while that field still holds the
 * UNINITIALIZED_VALUE sentinel does it enter synchronized, where it checks again so that a thread
 * that lost the race returns the stored value instead of running the initializer again.
 */
package app.functional

import java.io.Serializable

class AppLogger<out T>(
    private var initializer: (() -> T)?,
) : Lazy<T>, Serializable {
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer releases whatever it captured once the value is
                    // cached.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
}
