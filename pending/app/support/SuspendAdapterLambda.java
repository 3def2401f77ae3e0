/*
 * A two-argument suspend block that tells a callback whether the adapter holds any items. invoke
 * casts the first argument to OtpFragment, builds a copy through create that keeps only the
 * adapter and callback, and runs the body at once with the unit value, so the callback fires
 * before invoke returns unit.
 */
package app.support;

import androidx.leanback.widget.Q0_2;

import app.compat2.CompatHelper;
import callback.ValueCallback;
import continuation.ContinuationRef;
import core.UnitValue;
import coroutine.SuspendBlock;
import kotlin.jvm.functions.Function2;
import payment.coroutine.OtpFragment;
import suspension.SuspendState;

public final class SuspendAdapterLambda extends SuspendBlock implements Function2 {
    public final Q0_2 adapter;
    public final ValueCallback callback;

    public SuspendAdapterLambda(Q0_2 adapter, ValueCallback callback, ContinuationRef continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        return new SuspendAdapterLambda(this.adapter, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SuspendAdapterLambda lambda = (SuspendAdapterLambda) create((OtpFragment) obj, (ContinuationRef) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj2) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(obj2);

        int count = adapter.k();
        ValueCallback callback = this.callback;

        // A count of 0, or any negative value, reports FALSE; 1 or more reports TRUE.
        if (count > 0) {
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
        return UnitValue.INSTANCE;
    }
}
