package app.sqlite

import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.Function
import kotlin.jvm.internal.Lambda

/**
 * Holds a SupportSQLiteQuery so CursorFactoryAdapter can reach it when type is not 0.
 */
class CallbackAdapter(val callback: SupportSQLiteQuery) : Lambda<Any?>(4), Function<Any?>
