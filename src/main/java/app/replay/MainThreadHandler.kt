/*
 * Creates an asynchronous Handler on the main looper, wrapped in HandlerWrapper, when this file's
 * top-level properties are first initialized.
 */
package app.replay

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * runCatching turns any reflection failure into null, so callers must handle a missing handler.
 */
internal val MainThreadHandler: HandlerWrapper? = runCatching {
    val mainHandler = createMainHandler(Looper.getMainLooper())
    HandlerWrapper(mainHandler)
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

internal fun createMainHandler(looper: Looper): Handler {
    return when {
        // From API 28 on, Handler.createAsync is reached through reflection.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            // createAsync is static, so invoke receives null as its receiver.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        else -> {
            // Hidden constructor that takes an async flag.
            val constructor = try {
                // Only NoSuchMethodException falls back here; other reflection errors propagate to
                // runCatching above.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Fall back to the public constructor.
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
    }
}
