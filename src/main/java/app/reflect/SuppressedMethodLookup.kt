/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the object
 * initializes, and exposes it as a nullable static field.
 */
package app.reflect

import java.lang.reflect.Method

object SuppressedMethodLookup {
    @JvmField
    val addSuppressedMethod: Method? = find("addSuppressed", arrayOf(Throwable::class.java))

    init {
        // The getSuppressed lookup runs, but its result is not kept.
        find("getSuppressed")
    }

    /**
     * Returns the first public method with a matching name, checking parameter types only when
     * they are given.
     */
    private fun find(name: String, parameterTypes: Array<Class<*>>? = null): Method? {
        return Throwable::class.java.methods.firstOrNull { method ->
            method.name == name &&
                (parameterTypes == null || method.parameterTypes.contentEquals(parameterTypes))
        }
    }
}
