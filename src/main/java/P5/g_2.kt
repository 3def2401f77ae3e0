/*
 * Removes whitespace, blank lines included, from both ends of a text with String.trim.
 */
package P5

/** A text helper of the invoice's dialogs: the text without the blank lines Html leaves around it. */
object g_2 {
    @JvmStatic
    fun A(text: String): String = text.trim()
}
