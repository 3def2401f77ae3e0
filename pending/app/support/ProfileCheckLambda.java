package app.support;

import app.compat2.CompatHelper;
import callback.ValueCallback;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import payment.coroutine.DownloadState;
import payment.coroutine.OtpFragment;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProfileCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object receiver;
    public final ValueCallback callback;

    public ProfileCheckLambda(ValueCallback callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProfileCheckLambda lambda = new ProfileCheckLambda(this.callback, continuation);
        // The receiver must be kept on the new instance because invokeSuspend reads it.
        lambda.receiver = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be an OtpFragment, or the cast throws before the block runs.
        ProfileCheckLambda lambda = (ProfileCheckLambda) create((OtpFragment) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the callback can run.
        CompatHelper.throwIfFailure(obj);

        OtpFragment state = (OtpFragment) this.receiver;
        ValueCallback callback = this.callback;

        // Only a DownloadState payload gives true; a null payload fails instanceof and gives
        // false.
        if (state.payload instanceof DownloadState) {
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
