/*
 * Defines a two-argument suspendable block that builds a ScopeBlock from target, request and
 * position with kind 0. It passes that block and viewCallback to l2.b_2.m and finishes once that
 * call completes or resumes. a copies all four captured values into a new instance per call.
 */
package app.browse

import androidx.leanback.widget.Q0_2
import app.request.BrowseRequest

class ScopeLaunchLambda(
    @JvmField val viewCallback: Q0_2,
    @JvmField val target: HiltBrowseFragment,
    @JvmField val request: BrowseRequest,
    @JvmField val position: Int,
    c: y5.c_2<Any?>?
) : A5.i_2(2, c),
    Function2<Any?, Any?, Any?> {
    @JvmField var label = 0

    override fun a(value: Any?, continuation: y5.c_2<*>?): y5.c_2<*> {
        return ScopeLaunchLambda(viewCallback, target, request, position, continuation as y5.c_2<Any?>?)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (a(value as R5.u_2, continuation as y5.c_2<*>?) as ScopeLaunchLambda).j(u5.l_2.a)
    }

    override fun j(obj: Any?): Any? {
        val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                H0.k_2.x(obj)
                // The fourth ScopeBlock argument is always 0 here.
                val task = ScopeBlock(target, request, position, 0)
                // label becomes 1 before the call so a resumption only finishes and does not build
                // a second ScopeBlock.
                label = 1
                if (l2.b_2.m(viewCallback, task, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> H0.k_2.x(obj)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return u5.l_2.a
    }
}
