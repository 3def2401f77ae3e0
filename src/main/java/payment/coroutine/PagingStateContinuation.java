/*
 * Continuation frame for a suspend call made through the Function2 owner. On resumption it stores
 * the result, sets the sign bit of label and invokes the owner again with null and this frame.
 */
package payment.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PagingStateContinuation extends ContinuationImpl {
    public int label;
    public final Function2 owner;
    public Object result;
    public FlowCollector collector;

    public PagingStateContinuation(Function2 suspendFunction2, Continuation continuationRef) {
        super(continuationRef);
        this.owner = suspendFunction2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower bits survive; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
