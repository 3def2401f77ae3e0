/*
 * CompletionListener calls at most one of these two methods each time it runs.
 */
package app.db

/** Told the outcome of the future SharedStatement's listener role waits on. */
interface Callback {
    fun onSuccess(value: Any?)

    fun onFailure(error: Throwable)
}
