/*
 * A process-wide mutable field, where null means no key is cached.
 */
package prefs

/** The session key once read from storage; cleared when sign-in stores a new one. */
object SessionCache {
    @JvmStatic
    var cachedSessionKey: String? = null
}
