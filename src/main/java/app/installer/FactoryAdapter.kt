/*
 * Adapts a ProviderFactory to Provider by calling its get on every request.
 */
package app.installer

import javax.inject.Provider

/** A provider that hands out what the wrapped factory builds (the graph's case 0). */
class FactoryAdapter<T>(private val factory: ProviderFactory<T>) : Provider<T> {
    override fun get(): T = factory.get()
}
