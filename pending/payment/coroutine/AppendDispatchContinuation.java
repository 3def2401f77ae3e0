/*
 * Suspend lambda of two arguments bound to a PagingStateStore. Each time it runs, it sends the
 * store's appendGenerationId, boxed as an Integer, into the store's appendChannel and returns the
 * unit value. invoke builds a fresh instance through create with the given completion and runs its
 * body straight away.
 */
package payment.coroutine;

import app.compat2.CompatHelper;
import app.coroutine.SuspendLambda;
import app.coroutine2.ContinuationRef;
import app.flow.ValueCollector;
import app.functional.UnitValue;
import app.intrinsics.SuspendState;

import kotlin.jvm.functions.Function2;

public final class AppendDispatchContinuation extends SuspendLambda implements Function2 {
    public final PagingStateStore $this_apply;

    public AppendDispatchContinuation(PagingStateStore pagingStateStore, ContinuationRef continuationRef) {
        super(2, continuationRef);
        this.$this_apply = pagingStateStore;
    }

    @Override
    public final ContinuationRef create(Object value, ContinuationRef continuationRef) {
        // Only the store and the new completion carry into the copy; the collected value is not
        // kept.
        return new AppendDispatchContinuation(this.$this_apply, continuationRef);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((AppendDispatchContinuation) create((ValueCollector) receiver, (ContinuationRef) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before anything is sent.
        CompatHelper.throwIfFailure(result);
        // The id is read when the body runs, not when the lambda was built, so the current
        // generation is the one sent.
        this.$this_apply.appendChannel.send(new Integer(this.$this_apply.appendGenerationId));
        return UnitValue.INSTANCE;
    }
}
