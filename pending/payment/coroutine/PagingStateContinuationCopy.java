package payment.coroutine;

import app.collect.SuspendFunction2;
import app.coroutine.ContinuationImpl;
import app.coroutine2.ContinuationRef;
import app.flow.ValueCollector;

public final class PagingStateContinuationCopy extends ContinuationImpl {
    public int label;
    public final SuspendFunction2 owner;
    public Object result;
    public ValueCollector collector;

    public PagingStateContinuationCopy(SuspendFunction2 suspendFunction2, ContinuationRef continuationRef) {
        super(continuationRef);
        this.owner = suspendFunction2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and leaves the low bits of label as they were, e.g. 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
