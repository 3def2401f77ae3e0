/*
 * Runs one of two three-argument blocks chosen by kind, through a label state machine in j. Kind 0
 * takes a collector and an array of states, and emits to the collector whether no state's a field
 * is an H_2. Every other kind takes an old and a new P_2, calls c(null) on the old value's b.d,
 * and returns the new value. f stores both arguments in a fresh instance and runs j on it.
 */
package app.browse

import payment.coroutine.P_2

class CoroutineLambda(arity: Int, @JvmField val kind: Int, completion: y5.c_2<Any?>?) :
    A5.i_2(arity, completion), H5.p_2 {
    @JvmField var label = 0
    @JvmField var firstArgument: Any? = null
    @JvmField var secondArgument: Any? = null

    override fun f(value1: Any?, value2: Any?, continuation: A5.c_2): Any? {
        when (kind) {
            0 -> {
                val collector = value1 as U5.i_2
                val states = value2 as Array<Any?>
                // Branch 0 always builds a kind 0 instance. Every other kind builds a kind 1
                // instance, so kinds 1, 2 and so on all behave alike.
                val lambda = CoroutineLambda(3, 0, continuation)
                lambda.firstArgument = collector
                lambda.secondArgument = states
                return lambda.j(u5.l_2.a)
            }
            else -> {
                val oldValue = value1 as P_2
                val newValue = value2 as P_2
                val lambda = CoroutineLambda(3, 1, continuation)
                lambda.firstArgument = oldValue
                lambda.secondArgument = newValue
                return lambda.j(u5.l_2.a)
            }
        }
    }

    override fun j(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        H0.k_2.x(obj)
                        val flow = firstArgument as U5.i_2
                        val flows = secondArgument as Array<o0.o_2>
                        // Emits true when none of the states holds an payment.coroutine.H_2
                        val settled = flows.none { it.a is payment.coroutine.H_2 }
                        // label is set before emitting so a resumed j goes to branch 1 and does
                        // not emit again.
                        label = 1
                        if (flow.c(settled, this) === coroutineSuspended) return coroutineSuspended
                    }
                    1 -> H0.k_2.x(obj)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return u5.l_2.a
            }
            else -> {
                when (label) {
                    0 -> {
                        H0.k_2.x(obj)
                        val oldValue = firstArgument as P_2
                        val newValue = secondArgument as P_2
                        // newValue moves into firstArgument before label changes because branch 1
                        // reads it from there.
                        firstArgument = newValue
                        label = 1
                        (oldValue.b.d as R5.A_2).c(null)
                        // This branch returns newValue directly and never the suspended marker.
                        return newValue
                    }
                    1 -> {
                        val newValue = firstArgument as P_2
                        H0.k_2.x(obj)
                        return newValue
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
