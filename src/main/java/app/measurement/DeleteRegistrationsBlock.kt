/*
 * Turns the manager's callback-style deleteRegistrations into a suspending block: the caller
 * suspends until the continuation handed to the receiver is resumed.
 */
package app.measurement

import app.coroutine.ContinuationOutcomeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** deleteRegistrations' block: it hands the caller's request to the repository's manager. */
class DeleteRegistrationsBlock(val repository: MeasurementRepository, val request: DeletionRequest) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runnable::run runs the manager's callback directly on whatever thread delivers it,
        // without switching threads.
        suspendCancellableCoroutine<Any> { continuation ->
            repository.mMeasurementManager.deleteRegistrations(
                request,
                Runnable::run,
                ContinuationOutcomeReceiver(continuation)
            )
        }
    }
}
