/*
 * Holds the state of one suspended call to a_2.n: on resume it stores the incoming result, sets
 * the sign bit of label, and calls a_2.n again with two nulls and this frame, returning whatever
 * that call returns.
 */
package app.support;

import continuation.ContinuationRef;
import coroutine.ContinuationBase;
import loading.LoadingState;

public final class ResultContinuation extends ContinuationBase {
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

    public ResultContinuation(ContinuationRef continuation) {
        super(continuation);
    }
}
