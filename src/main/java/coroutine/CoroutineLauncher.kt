package coroutine

/**
 * kotlinx.coroutines' debug-string helper, which that library keeps internal.
 */
object CoroutineLauncher {
    /** The object's identity hash in hex, as kotlinx.coroutines prints it in toString. */
    @JvmStatic
    fun hexAddress(o: Any): String = Integer.toHexString(System.identityHashCode(o))
}
