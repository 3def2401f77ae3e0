/*
 * A two-argument suspend block that tells a callback whether the payload of the OtpFragment it was
 * given is a DownloadState. invoke casts its arguments, builds a copy through create that stores
 * the fragment in receiver, and runs the body at once with the unit value, so the callback fires
 * before invoke returns unit.
 */
package app.support;

import app.compat2.CompatHelper;
import callback.ValueCallback;
import continuation.ContinuationRef;
import core.UnitValue;
import coroutine.SuspendBlock;
import kotlin.jvm.functions.Function2;
import payment.coroutine.DownloadState;
import payment.coroutine.OtpFragment;
import suspension.SuspendState;

public final class ProfileCheckLambda extends SuspendBlock implements Function2 {

    /**
     * Set only by create, so invokeSuspend must run on an instance made by create; otherwise
     * receiver is null and reading its payload throws.
     */
    public Object receiver;
    public final ValueCallback callback;

    public ProfileCheckLambda(ValueCallback callback, ContinuationRef continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        ProfileCheckLambda lambda = new ProfileCheckLambda(this.callback, continuation);
        lambda.receiver = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProfileCheckLambda lambda = (ProfileCheckLambda) create((OtpFragment) obj, (ContinuationRef) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(obj);

        OtpFragment state = (OtpFragment) this.receiver;
        ValueCallback callback = this.callback;

        // A null payload fails the instanceof test, so it reports FALSE.
        if (state.payload instanceof DownloadState) {
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
        return UnitValue.INSTANCE;
    }
}
