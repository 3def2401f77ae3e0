/*
 * Defines a two-argument suspendable block that hands repository.rows and a new FlowCollectLambda
 * to T_2.g. It returns u5.l_2.a once T_2.g completes without suspending, or after it resumes. The
 * R5.u_2 argument is cast but not stored.
 */
package app.browse

import U5.T_2
import androidx.leanback.widget.Q0_2
import app.model.AppRowsStore

class FlowLaunchLambda(
    @JvmField val repository: AppRowsStore,
    @JvmField val viewCallback: Q0_2,
    c: y5.c_2<Any?>?
) : A5.i_2(2, c), Function2<Any?, Any?, Any?> {
    @JvmField var label = 0

    /**
     * The value argument is dropped here; the copy carries only repository and viewCallback.
     */
    override fun a(value: Any?, continuation: y5.c_2<*>?): y5.c_2<*> {
        return FlowLaunchLambda(repository, viewCallback, continuation as y5.c_2<Any?>?)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (a(value as R5.u_2, continuation as y5.c_2<*>?) as FlowLaunchLambda).j(u5.l_2.a)
    }

    override fun j(obj: Any?): Any? {
        val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                H0.k_2.x(obj)
                val flow = repository.rows
                // The collector gets a null completion and the same viewCallback, so any value it
                // is invoked with goes to viewCallback.q.
                val collector = FlowCollectLambda(viewCallback, null)
                // label is 1 before the call so a resumed j only finishes and does not start a
                // second T_2.g call.
                label = 1
                if (T_2.g(flow, collector, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> H0.k_2.x(obj)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return u5.l_2.a
    }
}
