/*
 * Implements U5.h_2's a in several ways chosen by kind, with delegate cast to a different type in
 * each. Kind 0 combines an array of U5.h_2 through V5.t_2, using a kind 0 CoroutineLambda
 * transform, and runs it in a V5.v_2. Kind 1 emits each array element in order, saving its loop
 * state in a U5.j frame. Kind 2 emits delegate itself once. Kinds 3, 5 and above wrap the
 * collector in U5.E_2 and pass it on to the delegate. Kind 4 invokes a Function2 with a V5.A_2
 * wrapper and calls k on it afterward.
 */
package app.browse

import U5.Z_2

class FlowWrapper(@JvmField val delegate: Any?, @JvmField val kind: Int) : U5.h_2 {
    /**
     * Fixes kind 4. The cast throws ClassCastException unless function is an A5.i_2.
     */
    constructor(function: Function2<*, *, *>) : this(function as A5.i_2, 4)

    override fun a(collector: U5.i_2, continuation: y5.c_2<Any?>): Any? {
        when (kind) {
            0 -> {
                val flows = delegate as Array<U5.h_2>
                val arrayFactory = D0.i_2(flows, 1)
                val transform = CoroutineLambda(3, 0, null)
                val combine = V5.t_2(flows, arrayFactory, transform, collector, null)
                val flowCoroutine = V5.v_2(continuation, continuation.context)
                val outcome = O0.H_2.A(flowCoroutine, flowCoroutine, combine)
                // Any result other than the suspended marker becomes u5.l_2.a.
                return if (outcome === z5.a_2.COROUTINE_SUSPENDED) outcome else u5.l_2.a
            }
            1 -> {
                // Emits every element of the array in order
                val frame: U5.j
                // A U5.j frame whose e has the sign bit set is reused with that bit cleared;
                // otherwise a new frame wraps the continuation.
                if (continuation is U5.j && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = U5.j(this, continuation)
                }
                val outcome = frame.d
                val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
                var size: Int
                var index: Int
                var owner: FlowWrapper
                var target: U5.i_2
                when (frame.e) {
                    0 -> {
                        H0.k_2.x(outcome)
                        size = (delegate as Array<Any?>).size
                        index = 0
                        owner = this
                        target = collector
                    }
                    1 -> {
                        size = frame.j
                        val resumedIndex = frame.i
                        target = frame.h
                        owner = frame.g
                        H0.k_2.x(outcome)
                        // Resumption continues after the saved index. For example, a suspension at
                        // index 2 of 5 resumes at index 3.
                        index = resumedIndex + 1
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // An empty array skips the loop and returns u5.l_2.a at once.
                while (index < size) {
                    val element = (owner.delegate as Array<Any?>)[index]
                    // owner, target, index and size go into the frame before each emit so a
                    // suspended emit can resume the loop where it stopped.
                    frame.g = owner
                    frame.h = target
                    frame.i = index
                    frame.j = size
                    frame.e = 1
                    if (target.c(element, frame) === coroutineSuspended) return coroutineSuspended
                    index++
                }
                return u5.l_2.a
            }
            2 -> {
                val outcome = collector.c(delegate, continuation)
                return if (outcome !== z5.a_2.COROUTINE_SUSPENDED) u5.l_2.a else outcome
            }
            3 -> {
                val wrapped = U5.E_2(collector, 0)
                val outcome = (delegate as U5.h_2).a(wrapped, continuation)
                return if (outcome !== z5.a_2.COROUTINE_SUSPENDED) u5.l_2.a else outcome
            }
            4 -> {
                val frame: U5.a_2
                // This uses the same reuse test as kind 1, on U5.a_2's g field.
                if (continuation is U5.a_2 && (continuation.g and Int.MIN_VALUE) != 0) {
                    continuation.g -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = U5.a_2(this, continuation)
                }
                val outcome = frame.e
                val coroutineSuspended = z5.a_2.COROUTINE_SUSPENDED
                val safeCollector: A5.c_2
                when (frame.g) {
                    0 -> {
                        H0.k_2.x(outcome)
                        // frame.b must be non-null; the !! throws NullPointerException otherwise.
                        val context = frame.b!!
                        val wrapped = V5.A_2(collector, context)
                        try {
                            // The wrapper is stored in frame.d before invoking, so branch 1 can
                            // reach it to call k after resumption.
                            frame.d = wrapped
                            frame.g = 1
                            val invoked = (delegate as Function2<Any?, Any?, Any?>).invoke(wrapped, frame)
                            if (invoked === coroutineSuspended) return coroutineSuspended
                        } catch (e: Throwable) {
                            wrapped.k()
                            throw e
                        }
                        safeCollector = wrapped
                    }
                    1 -> {
                        safeCollector = frame.d
                        try {
                            H0.k_2.x(outcome)
                        } catch (e: Throwable) {
                            safeCollector.k()
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached from both branches, so k runs once per completed collection.
                safeCollector.k()
                return u5.l_2.a
            }
            5 -> {
                val wrapped = U5.E_2(collector, 1)
                val outcome = (delegate as FlowWrapper).a(wrapped, continuation)
                return if (outcome !== z5.a_2.COROUTINE_SUSPENDED) u5.l_2.a else outcome
            }
            else -> {
                val wrapped = U5.E_2(collector, 2)
                // Every kind above 5 lands here, and delegate must then be a Z_2.
                val outcome = (delegate as Z_2).a(wrapped, continuation)
                return if (outcome !== z5.a_2.COROUTINE_SUSPENDED) u5.l_2.a else outcome
            }
        }
    }
}
