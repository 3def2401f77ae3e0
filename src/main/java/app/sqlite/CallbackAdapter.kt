package app.sqlite

import query.CursorCallback
import kotlin.Function
import kotlin.jvm.internal.k_2

/**
 * Holds a CursorCallback so CursorFactoryAdapter can reach it when type is not 0.
 */
class CallbackAdapter(val callback: CursorCallback) : k_2(4), Function<Any?>
