/*
 * Runs one of six callback bodies on its single argument, chosen by kind, casting target and
 * payload to the types that branch expects. The instance is built with a fixed kind, target and
 * payload, so the caller must pass the types that match the kind. Every branch returns Unit.
 */
package app.replay

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.common.LocaleProvider
import app.common.TimestampCallback
import io.sentry.S_2
import io.sentry.android.replay.capture.f_2
import io.sentry.android.replay.capture.i_2
import io.sentry.android.replay.capture.k_2
import io.sentry.android.replay.capture.o_2
import io.sentry.rrweb.b_2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

// Shared body of several one-argument callbacks; kind selects which one runs.
class ReplayCallbackAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        // Each branch casts target, payload and the argument, so a kind paired with the wrong
        // types throws ClassCastException when invoked, not when constructed.
        when (kind) {
            0 -> {
                (target as HandlerWrapper).handler.removeCallbacks(payload as Runnable)
            }
            1 -> {
                val lastSegment = p1 as k_2
                val mutableList = target as f_2
                val previousFrames = mutableList.w
                // removeFirstOrNull returns null on an empty list, so with nothing queued the loop
                // is skipped and only the argument is handled.
                val firstPrevious = previousFrames.removeFirstOrNull() as i_2?

                // Capture the buffered segments first
                var currentSegment: i_2? = firstPrevious
                while (currentSegment != null) {
                    i_2.a(currentSegment, mutableList.t)
                    val nextSegment = previousFrames.removeFirstOrNull() as i_2?
                    currentSegment = nextSegment
                    // The sleep runs after every queued item, blocking the calling thread; three
                    // queued items block it for about 300 ms.
                    Thread.sleep(100L)
                }

                // The timestamp callback fires only when the argument is i_2; any other k_2 is
                // dropped without a callback.
                if (lastSegment is i_2) {
                    i_2.a(lastSegment, mutableList.t)
                    val p2 = payload as TimestampCallback
                    p2.invoke(lastSegment.replay.timestamp)
                }
            }
            2 -> {
                val event = p1 as b_2
                // The comparison is inclusive against the date's epoch milliseconds: with a cutoff
                // of 1000, an event at 1000 is kept and one at 999 is skipped.
                if (event.b >= (target as Date).time) {
                    @Suppress("UNCHECKED_CAST")
                    (payload as ArrayList<Any?>).add(event)
                }
            }
            3 -> {
                val segment = p1 as k_2
                if (segment is i_2) {
                    i_2.a(segment, (target as o_2).t)
                }
                // The file is deleted whether or not the segment was i_2.
                LocaleProvider.deleteFile(payload as File)
            }
            4 -> {
                val span = p1 as S_2
                span.y(target as String, "domain_name")
                val addresses = payload as List<*>
                // An empty address list sets only the domain name, with no addresses attribute.
                if (addresses.isNotEmpty()) {
                    span.y(addresses.joinToString(transform = io.sentry.okhttp.c_2.f), "dns_addresses")
                }
            }
            else -> {
                val cause = p1 as Throwable?
                @Suppress("UNCHECKED_CAST")
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                if (cause != null) {
                    // Cancellation is reported as a cancelled future instead of as a failure.
                    if (cause is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // getCompleted throws if the Deferred has not completed, so this path relies
                    // on being called only after normal completion.
                    completer.set((payload as Deferred<*>).getCompleted())
                }
            }
        }
        return Unit
    }
}
