/*
 * Resume frame for a suspended emit on a ForwardingCollector: it saves the resumed value in
 * result, sets the sign bit of label, and calls owner.emit again with a null value and this frame.
 */
package app.support;

import continuation.ContinuationRef;
import coroutine.ContinuationBase;
import flow.ForwardingCollector;

public final class SuspendCallContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ForwardingCollector owner;

    public SuspendCallContinuation(ForwardingCollector owner, ContinuationRef continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
