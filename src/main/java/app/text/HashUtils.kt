package app.text

/** The text step of a data class's hashCode, as the payment list items call it. */
object HashUtils {
    /** (value's hash, 0 for null, + seed) * multiplier. */
    @JvmStatic
    fun combineHash(value: String?, seed: Int, multiplier: Int): Int = ((value?.hashCode() ?: 0) + seed) * multiplier
}
