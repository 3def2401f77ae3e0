package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.state.LoadingState;

/**
 * Holds the state of one suspended call between suspension and resume.
 */
public final class ResultContinuation extends ContinuationImpl {
    public Object captured;
    public LoadingState loadingState;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend call.
        this.label |= Integer.MIN_VALUE;
        return android.support.v4.media.session.a_2.n(null, null, this);
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
