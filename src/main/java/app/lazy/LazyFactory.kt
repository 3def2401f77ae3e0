package app.lazy

/** Kotlin's lazy with a chosen thread-safety mode, as this package names it. */
object LazyFactory {
    @JvmStatic
    fun <T> create(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
