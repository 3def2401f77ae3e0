/*
 * Resume frame for ForwardingCollector.emit: resuming stores the value in result, sets the sign
 * bit of label, and re-enters emit on owner with a null value and this frame.
 */
package app.support;

import continuation.ContinuationRef;
import coroutine.ContinuationBase;
import flow.ForwardingCollector;

public final class SuspendFlowContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ForwardingCollector owner;

    public SuspendFlowContinuation(ForwardingCollector owner, ContinuationRef continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps the low bits of label intact, so label 2 becomes Integer.MIN_VALUE | 2.
        this.label |= Integer.MIN_VALUE;
        ForwardingCollector collector = this.owner;
        return collector.emit(null, this);
    }
}
