/*
 * Static forwards for Java callers. substringBefore returns the whole text when the delimiter is
 * absent, and stripPrefix returns the text unchanged when the prefix is absent.
 */
package strings

/** Kotlin's string helpers, as this package names them. */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun stripPrefix(text: String, prefix: String): String = text.removePrefix(prefix)
}
