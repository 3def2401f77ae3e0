/*
 * A static wrapper over kotlinx.coroutines' launch. A null context becomes EmptyCoroutineContext
 * and a null start becomes CoroutineStart.DEFAULT; the defaults integer is ignored.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines' launch in the form the callers use: a null context or start is the default. */
object CoroutineLauncher {
    /**
     * The returned Job is a child of scope, so cancelling the scope cancels the launched block.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
