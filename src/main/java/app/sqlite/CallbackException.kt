/*
 * Wraps a failure together with the CallbackName it came from.
 */
package app.sqlite

class CallbackException(val callbackName: CallbackName, override val cause: Throwable) : RuntimeException(cause)
