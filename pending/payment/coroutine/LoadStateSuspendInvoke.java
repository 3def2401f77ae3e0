package payment.coroutine;

import app.compat2.CompatHelper;
import app.coroutine.SuspendLambda;
import app.coroutine2.ContinuationRef;
import app.functional.UnitValue;
import app.functions.Callback;
import app.functions.ValueCallback;
import app.intrinsics.SuspendState;

/**
 * Arity 1: runs the captured callback and returns whatever it returns as the result.
 */
public final class LoadStateSuspendInvoke extends SuspendLambda implements ValueCallback {
    public final Callback $tmp0;

    public LoadStateSuspendInvoke(Callback value, ContinuationRef completion) {
        super(1, completion);
        this.$tmp0 = value;
    }

    @Override
    public final ContinuationRef create(ContinuationRef continuationRef) {
        // Each call builds a fresh instance around the same callback.
        return new LoadStateSuspendInvoke(this.$tmp0, continuationRef);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((LoadStateSuspendInvoke) create((ContinuationRef) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(result);
        // The result of the callback is passed through unchanged.
        return this.$tmp0.invoke();
    }
}
