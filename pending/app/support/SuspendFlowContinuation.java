package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flow.ForwardingCollector;

public final class SuspendFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ForwardingCollector owner;

    public SuspendFlowContinuation(ForwardingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so emit continues the suspended call instead of starting a
        // new one with this continuation.
        this.label |= Integer.MIN_VALUE;
        ForwardingCollector collector = this.owner;
        return collector.emit(null, this);
    }
}
