/*
 * Maps a nullable credit balance to a credit type.
 */
package mapper

/** Whether the user has credit to spend, as the payment analytics report it. */
enum class CreditType { NO_CREDIT, HAS_CREDIT }

object CreditTypeMapper {
    /** The type of a credit balance; null when no balance is known. */
    fun fromCredit(credit: Long?): CreditType? = when {
        credit == null -> null
        // Only a strictly positive balance counts: 5 gives HAS_CREDIT, while 0 or -3 gives
        // NO_CREDIT.
        credit > 0 -> CreditType.HAS_CREDIT
        else -> CreditType.NO_CREDIT
    }
}
