/*
 * Turns the callback-based MeasurementManager API into suspend functions. Most open methods of the
 * abstract repository forward to a private inline helper. That helper suspends the coroutine and
 * calls the shared manager with Runnable::run as the executor and a ContinuationOutcomeReceiver
 * built from the continuation. The call stays suspended until the manager reports through that
 * receiver. deleteRegistrations instead runs DeleteRegistrationsBlock inside coroutineScope.
 * Subclasses may override any method.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.coroutine.ContinuationOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * mMeasurementManager is public so the file-level helpers, which receive the repository as a
 * parameter, can reach it.
 */
abstract class MeasurementRepository(
    val mMeasurementManager: MeasurementManager
) {
    open suspend fun getMeasurementApiStatus(): Int = getMeasurementApiStatusImpl(this)

    open suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent) =
        registerSourceImpl(this, attributionSource, inputEvent)

    open suspend fun deleteRegistrations(request: DeletionRequest) = deleteRegistrationsImpl(this, request)

    open suspend fun registerTrigger(trigger: Uri) = registerTriggerImpl(this, trigger)

    open suspend fun registerWebSource(params: WebSourceParams) = registerWebSourceImpl(this, params)

    open suspend fun registerWebTrigger(request: WebTriggerRequest) = registerWebTriggerImpl(this, request)

    open suspend fun registerAppSource(request: AppSourceRequest) = registerAppSourceImpl(this, request)
}

/**
 * Runnable::run acts as the Executor, so the receiver is invoked on whichever thread the manager
 * uses, with no hop to another thread.
 */
private inline suspend fun getMeasurementApiStatusImpl(
    repository: MeasurementRepository
): Int = suspendCancellableCoroutine { continuation ->
    repository.mMeasurementManager.getMeasurementApiStatus(
        Runnable::run,
        ContinuationOutcomeReceiver(continuation)
    )
}

private inline suspend fun registerSourceImpl(
    repository: MeasurementRepository,
    attributionSource: Uri,
    inputEvent: InputEvent
) = suspendCancellableCoroutine<Unit> { continuation ->
    repository.mMeasurementManager.registerSource(
        attributionSource,
        inputEvent,
        Runnable::run,
        ContinuationOutcomeReceiver(continuation)
    )
}

/**
 * Unlike the other helpers, this uses coroutineScope, which returns only after
 * DeleteRegistrationsBlock and any child coroutines it starts have finished.
 */
private suspend inline fun deleteRegistrationsImpl(repository: MeasurementRepository, request: DeletionRequest) =
    coroutineScope(DeleteRegistrationsBlock(repository, request))

private suspend inline fun registerTriggerImpl(repository: MeasurementRepository, trigger: Uri) = suspendCancellableCoroutine<Unit> { continuation ->
    repository.mMeasurementManager.registerTrigger(
        trigger,
        Runnable::run,
        ContinuationOutcomeReceiver(continuation)
    )
}

// Hands the request to the manager, as registerSource does.
private suspend inline fun registerWebSourceImpl(repository: MeasurementRepository, params: WebSourceParams) =
    suspendCancellableCoroutine<Unit> {
        var _service = repository.mMeasurementManager
        _service.registerWebSource(params, Runnable::run, ContinuationOutcomeReceiver(it))
    }

// Hands the request to the manager, as registerSource does.
private suspend inline fun registerWebTriggerImpl(repository: MeasurementRepository, request: WebTriggerRequest) =
    suspendCancellableCoroutine<Unit> {
        var _service = repository.mMeasurementManager
        _service.registerWebTrigger(request, Runnable::run, ContinuationOutcomeReceiver(it))
    }

// Hands the request to the manager, as registerSource does.
private suspend inline fun registerAppSourceImpl(repository: MeasurementRepository, request: AppSourceRequest) =
    suspendCancellableCoroutine<Unit> {
        var _service = repository.mMeasurementManager
        // Calls the registerSource overload that takes an AppSourceRequest, not the Uri and
        // InputEvent form used by registerSourceImpl.
        _service.registerSource(request, Runnable::run, ContinuationOutcomeReceiver(it))
    }
