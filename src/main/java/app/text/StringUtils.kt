package app.text

/** Kotlin's string helpers, as this package names them. */
object StringUtils {
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
