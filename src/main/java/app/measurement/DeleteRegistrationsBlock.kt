/*
 * Suspends the caller until the measurement manager reports on deleting registrations, handing its
 * callback to the coroutine through ContinuationOutcomeReceiver.
 */
package app.measurement

import app.coroutine.ContinuationOutcomeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * deleteRegistrations' block: it is handed the repository but not the caller's request, so it asks
 * the manager with the platform's default deletion request.
 */
class DeleteRegistrationsBlock(val repository: MeasurementRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With Runnable::run as the executor, the result callback runs on whichever thread the
        // manager reports on, with no thread hop before the continuation resumes.
        suspendCancellableCoroutine<Any> { continuation ->
            repository.mMeasurementManager.deleteRegistrations(
                android.adservices.measurement.DeletionRequest.Builder().build(),
                Runnable::run,
                ContinuationOutcomeReceiver(continuation)
            )
        }
    }
}
