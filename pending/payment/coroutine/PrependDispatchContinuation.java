/*
 * Suspend lambda of two arguments bound to a PagingStateStore. Each time it runs, it sends the
 * store's prependGenerationId, boxed as an Integer, into the store's prependChannel and returns
 * the unit value. invoke makes a fresh instance through create with the given completion and runs
 * it at once.
 */
package payment.coroutine;

import app.compat2.CompatHelper;
import app.coroutine.SuspendLambda;
import app.coroutine2.ContinuationRef;
import app.flow.ValueCollector;
import app.functional.UnitValue;
import app.intrinsics.SuspendState;

import kotlin.jvm.functions.Function2;

public final class PrependDispatchContinuation extends SuspendLambda implements Function2 {
    public final PagingStateStore $this_apply;

    public PrependDispatchContinuation(PagingStateStore pagingStateStore, ContinuationRef continuationRef) {
        super(2, continuationRef);
        this.$this_apply = pagingStateStore;
    }

    @Override
    public final ContinuationRef create(Object value, ContinuationRef continuationRef) {
        // The copy keeps the same store and the new completion; the collected value is not kept.
        return new PrependDispatchContinuation(this.$this_apply, continuationRef);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((PrependDispatchContinuation) create((ValueCollector) receiver, (ContinuationRef) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the send, so no id goes out for it.
        CompatHelper.throwIfFailure(result);
        // The id is read at run time, so a generation bumped after creation is what gets sent.
        this.$this_apply.prependChannel.send(new Integer(this.$this_apply.prependGenerationId));
        return UnitValue.INSTANCE;
    }
}
