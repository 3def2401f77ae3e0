/*
 * Suspend function object that verifies a login OTP, sending name as session_key and value as otp.
 */
package app.paging

class NamedValueContinuation(
    private val repository: ValueRepository,
    private val name: String,
    private val value: String
): suspend () -> Any {

    override suspend fun invoke(): Any {
        return repository.fetcher.verifyLoginOtp(mapOf("session_key" to name, "otp" to value))
    }
}
