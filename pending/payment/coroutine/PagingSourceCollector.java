/*
 * Suspend lambda of two arguments bound to a PagingSourceOwner. invoke casts its arguments, builds
 * a fresh instance through create and runs its body immediately. The body rethrows a failed
 * result, calls getClass on the owner and returns the unit value without suspending.
 */
package payment.coroutine;

import app.compat2.CompatHelper;
import app.coroutine.SuspendLambda;
import app.coroutine2.ContinuationRef;
import app.flow.ValueCollector;
import app.functional.UnitValue;
import app.intrinsics.SuspendState;

import kotlin.jvm.functions.Function2;

public final class PagingSourceCollector extends SuspendLambda implements Function2 {
    public final PagingSourceOwner this$0;

    public PagingSourceCollector(PagingSourceOwner pagingSourceOwner, ContinuationRef continuationRef) {
        super(2, continuationRef);
        this.this$0 = pagingSourceOwner;
    }

    @Override
    public final ContinuationRef create(Object value, ContinuationRef continuationRef) {
        // The value argument is not stored; the copy keeps the same owner and takes the new
        // completion.
        return new PagingSourceCollector(this.this$0, continuationRef);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((PagingSourceCollector) create((ValueCollector) receiver, (ContinuationRef) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(result);
        // A null owner makes this line throw NullPointerException.
        this.this$0.getClass();
        return UnitValue.INSTANCE;
    }
}
