package preconditions

/** The state check of Hilt's injected fragments (Preconditions.checkState), as this package names it. */
object PaymentState {
    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }

    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun check(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
