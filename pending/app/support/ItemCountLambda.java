/*
 * A two-argument suspend block that reads the adapter's item count and passes it, boxed as an
 * Integer, to the progress visibility listener. invoke builds a fresh copy through create, which
 * keeps the listener and adapter but drops the first argument, then runs the body at once with the
 * unit value, so the listener is called before invoke returns unit.
 */
package app.support;

import androidx.leanback.widget.Q0_2;

import app.compat2.CompatHelper;
import app.payment.ProgressVisibilityListener;
import continuation.ContinuationRef;
import core.UnitValue;
import coroutine.SuspendBlock;
import kotlin.jvm.functions.Function2;
import payment.coroutine.OtpFragment;

public final class ItemCountLambda extends SuspendBlock implements Function2 {

    public final ProgressVisibilityListener consumer;
    public final Q0_2 adapter;

    public ItemCountLambda(ProgressVisibilityListener progressVisibilityListener, Q0_2 adapter, ContinuationRef continuation) {
        super(2, continuation);
        this.consumer = progressVisibilityListener;
        this.adapter = adapter;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        return new ItemCountLambda(this.consumer, this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an OtpFragment and the second a ContinuationRef, or the casts
        // throw ClassCastException.
        ItemCountLambda lambda = (ItemCountLambda) create((OtpFragment) obj, (ContinuationRef) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CompatHelper.throwIfFailure(obj);
        // The count is read at run time, not when the block is built, so it reflects the adapter's
        // state at the moment invoke is called.
        int itemCount = this.adapter.k();
        Integer num = new Integer(itemCount);
        this.consumer.invoke(num);
        return UnitValue.INSTANCE;
    }
}
