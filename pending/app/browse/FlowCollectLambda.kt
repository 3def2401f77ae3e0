/*
 * Defines a two-argument suspendable block that receives one M0_2 row value and passes it to
 * viewCallback.q. FlowLaunchLambda uses it as the collector for repository.rows. a copies it per
 * call so label and value belong to one run.
 */
package app.browse

import androidx.leanback.widget.Q0_2
import payment.coroutine.M0_2

class FlowCollectLambda(@JvmField val viewCallback: Q0_2, c: y5.c_2<Any?>?) :
    A5.i_2(2, c), Function2<Any?, Any?, Any?> {
    @JvmField var label = 0
    /**
     * value holds the M0_2 stored by a; j casts it back, so a non-M0_2 value throws
     * ClassCastException there.
     */
    @JvmField var value: Any? = null

    override fun a(value: Any?, continuation: y5.c_2<*>?): y5.c_2<*> {
        val impl = FlowCollectLambda(viewCallback, continuation as y5.c_2<Any?>?)
        impl.value = value
        return impl
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (a(value as M0_2, continuation as y5.c_2<*>?) as FlowCollectLambda).j(u5.l_2.a)
    }

    override fun j(obj: Any?): Any? {
        val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                H0.k_2.x(obj)
                val res = value as M0_2
                // Setting label first makes a resumption after suspension finish in branch 1
                // without calling q again.
                label = 1
                if (viewCallback.q(res, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                H0.k_2.x(obj)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return u5.l_2.a
    }
}
