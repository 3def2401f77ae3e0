package session

import java.util.UUID

/** Keys that tie an install to the report sent to the store afterwards. */
object SessionKeys {
    /** A new random key for an install that has none from its caller. */
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
