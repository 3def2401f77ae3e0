/*
 * Hands a finished ListenableFuture's result to a Callback. When it runs, it reads both from the
 * SharedStatement's fields, so the statement must hold the future and the callback before the
 * listener fires.
 */
package app.db

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

/** Runs when the statement's future completes and hands its value or its failure to the callback. */
class CompletionListener(val statement: SharedStatement) : Runnable {
    override fun run() {
        val callback = statement.inUse as Callback
        // Calling get() on a completed future returns at once. A failed future is unwrapped to its
        // cause, and a cancellation, which is a RuntimeException, goes to onFailure as it is.
        val value = try {
            (statement.lazyStatement as ListenableFuture<*>).get()
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e)
            return
        } catch (e: RuntimeException) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess(value)
    }
}
