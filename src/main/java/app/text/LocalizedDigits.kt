/*
 * Maps each ASCII digit by its offset from U+06F0, so '7' becomes U+06F7; other characters pass
 * unchanged.
 */
package app.text

/** The text with its digits 0-9 written as Persian digits, for the Persian and Arabic locales. */
fun String.toLocalizedDigits(): String {
    val out = StringBuilder(length)
    for (c in this) {
        out.append(if (c in '0'..'9') '\u06F0' + (c - '0') else c)
    }
    return out.toString()
}
