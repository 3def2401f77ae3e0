package android.support.v4.media.session

/** The text with value drawn at sizePx pixels. */
fun formatText(sizePx: Int, text: String, value: String) = a_2.c(sizePx, text, value)

/** The amount with grouping separators. */
fun formatCount(amount: Int) = a_2.i(amount)
