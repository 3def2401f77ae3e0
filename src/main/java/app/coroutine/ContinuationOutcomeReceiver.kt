/*
 * Bridges an Android OutcomeReceiver to a suspended coroutine. The receiver itself is the
 * AtomicBoolean flag, and whichever of onResult or onError first flips it from false to true
 * resumes the continuation.
 */
package app.coroutine

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] with the first result or error a platform call reports. The receiver's
 * result type is the one the call asks for (a registration reports an Object to a Unit coroutine).
 */
class ContinuationOutcomeReceiver<R, E : Throwable>(continuation: Continuation<*>) :
    OutcomeReceiver<R, E>, AtomicBoolean(false) {
    @Suppress("UNCHECKED_CAST")
    private val continuation = continuation as Continuation<R>

    override fun onResult(result: R) {
        // A later callback sees true and is dropped, because a continuation may be resumed only
        // once.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }
}
