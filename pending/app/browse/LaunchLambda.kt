/*
 * Defines a two-argument suspendable block that hands repository.rows, a CollectionRowsStore, and
 * a new CollectLambda to T_2.g. If that call suspends, the block finishes on resumption. The
 * R5.u_2 argument is cast in invoke but not kept.
 */
package app.browse

import U5.T_2
import androidx.leanback.widget.Q0_2
import app.model.CollectionRowsStore

class LaunchLambda(
    @JvmField val repository: CollectionRowsStore,
    @JvmField val viewCallback: Q0_2,
    c: y5.c_2<Any?>?
) : A5.i_2(2, c),
    Function2<Any?, Any?, Any?> {
    @JvmField var label = 0

    /**
     * value is ignored, and only repository and viewCallback move into the copy.
     */
    override fun a(value: Any?, continuation: y5.c_2<*>?): y5.c_2<*> {
        return LaunchLambda(repository, viewCallback, continuation as y5.c_2<Any?>?)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (a(value as R5.u_2, continuation as y5.c_2<*>?) as LaunchLambda).j(u5.l_2.a)
    }

    override fun j(o: Any?): Any? {
        val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                H0.k_2.x(o)
                val flow = repository.rows
                // The collector forwards any value it is invoked with to viewCallback.q.
                val collector = CollectLambda(viewCallback, null)
                // label is set to 1 first so a resumed j skips a second T_2.g call.
                label = 1
                if (T_2.g(flow, collector, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> H0.k_2.x(o)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return u5.l_2.a
    }
}
