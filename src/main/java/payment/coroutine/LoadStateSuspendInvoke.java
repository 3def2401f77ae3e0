/*
 * Suspend lambda of one argument wrapping a Function0. invoke makes a fresh instance bound to the
 * given continuation through create and runs it immediately. The body rethrows a failed result,
 * then returns whatever the wrapped function returns, with no suspension point of its own.
 */
package payment.coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadStateSuspendInvoke extends SuspendLambda implements Function1<Object, Object> {
    public final Function0 $tmp0;

    public LoadStateSuspendInvoke(Function0 value, Continuation completion) {
        super(1, completion);
        this.$tmp0 = value;
    }

    @Override
    public final Continuation create(Continuation continuationRef) {
        // The copy keeps the same Function0, so every run calls the same function.
        return new LoadStateSuspendInvoke(this.$tmp0, continuationRef);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((LoadStateSuspendInvoke) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return this.$tmp0.invoke();
    }
}
