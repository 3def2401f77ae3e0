/*
 * Runs block as a suspend lambda. invoke builds a fresh instance bound to the given continuation
 * and calls invokeSuspend. That call passes the instance to block as its continuation. A suspended
 * result from block is passed up unchanged. A later resume lands in label 1, which rethrows a
 * failure or returns the resumed value.
 */
package app.support

import app.compat2.CompatHelper
import continuations.ContinuationRef
import core.UnitValue
import coroutines.SuspendLambda
import functions.ValueCallback
import intrinsics.SuspendState

// Suspend wrapper that calls block once, passing itself as the continuation.
class SuspendInvoker(val block: ValueCallback, completion: ContinuationRef?) : SuspendLambda(1, completion),
    ValueCallback {

    /**
     * Moves from 0 to 1 before block runs, so a resume returns its result instead of calling block
     * a second time.
     */
    var label = 0

    override fun create(completion: ContinuationRef): ContinuationRef {
        return SuspendInvoker(block, completion)
    }

    override fun invoke(completion: Any?): Any? {
        return (create(completion as ContinuationRef) as SuspendInvoker).invokeSuspend(UnitValue.value)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val status = SuspendState.COROUTINE_SUSPENDED

        return when (label) {
            0 -> {
                CompatHelper.throwIfFailure(result)
                label = 1
                val blockResult = block.invoke(this)
                if (blockResult == status) {
                    return status
                }
                blockResult
            }
            1 -> {
                CompatHelper.throwIfFailure(result)
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
