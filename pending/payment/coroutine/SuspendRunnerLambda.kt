/*
 * Runs a SuspendBlock against a fixed receiver and one passed value as a resumable two-argument
 * lambda. invoke builds a fresh instance through create, so each call gets its own label and
 * value, then drives invokeSuspend, which either finishes with UnitValue or hands back the
 * suspended marker and is resumed later through the same instance.
 */
package payment.coroutine

import app.blocks.SuspendBlock
import app.compat2.CompatHelper
import app.coroutine2.ContinuationRef
import app.functional.UnitValue
import app.intrinsics.SuspendState
import app.lambdas.SuspendLambda
import app.receivers.BlockReceiver
import kotlin.jvm.functions.Function2

class SuspendRunnerLambda(
    val block: SuspendBlock<BlockReceiver>,
    val argument: BlockReceiver,
    completion: ContinuationRef<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    var value: Any? = null

    override fun create(value: Any?, completion: ContinuationRef<*>): ContinuationRef<*> {
        return SuspendRunnerLambda(block, argument, completion).also {
            it.value = value
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        return (create(p1, p2 as ContinuationRef<*>) as SuspendRunnerLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any {
        val coroutine_suspended = SuspendState.COROUTINE_SUSPENDED
        // label 0: first run, calls the block; label 1: resumed after the block suspended
        if (label != 0) {
            check(label == 1) { "call to 'resume' before 'invoke' with coroutine" }
            CompatHelper.throwIfFailure(result)
        } else {
            CompatHelper.throwIfFailure(result)
            val v = value
            // label is set before the block runs so that a resume after suspension reaches the
            // check branch instead of calling the block a second time.
            label = 1
            if (block.invoke(argument, v, this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        return UnitValue.INSTANCE
    }
}
