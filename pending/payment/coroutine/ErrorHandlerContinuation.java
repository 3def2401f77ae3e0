/*
 * Suspend lambda of three arguments tied to a PagingSourceOwner. invoke builds a fresh instance
 * that carries only the owner and the given completion, then runs its body at once. The body
 * rethrows a failed result, touches the owner through getClass and returns the unit value without
 * suspending.
 */
package payment.coroutine;

import app.compat2.CompatHelper;
import app.coroutine.ContinuationImpl;
import app.coroutine.SuspendLambda;
import app.coroutine2.ContinuationRef;
import app.functional.UnitValue;
import app.functions.SuspendFunction3;
import app.intrinsics.SuspendState;

public final class ErrorHandlerContinuation extends SuspendLambda implements SuspendFunction3 {
    public final PagingSourceOwner this$0;

    public ErrorHandlerContinuation(PagingSourceOwner pagingSourceOwner, ContinuationRef continuationRef) {
        super(3, continuationRef);
        this.this$0 = pagingSourceOwner;
    }

    @Override
    public final Object invoke(Object receiver, Object cause, ContinuationImpl completion) {
        return new ErrorHandlerContinuation(this.this$0, completion).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(result);
        PagingSourceOwner pagingSourceOwner = this.this$0;
        // getClass on a null owner throws NullPointerException, so a missing owner fails here.
        pagingSourceOwner.getClass();
        return UnitValue.INSTANCE;
    }
}
