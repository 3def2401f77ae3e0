package app.channel.details;

import kotlin.jvm.functions.Function2;

import app.suspend.SuspendLambda;
import app.coroutines.ContinuationRef;
import app.intrinsics.SuspendState;
import app.compat2.CompatHelper;
import payment.coroutine.FailureState;
import payment.coroutine.PaymentEvent;
import app.core.UnitValue;

/**
 * Coroutine step that shows the internet problem dialog when either part of a PaymentEvent is a
 * FailureState.
 */
public final class RetryObserver extends SuspendLambda implements Function2 {
    public Object L$0;
    public final /* synthetic */ HomeFragment this$0;

    public RetryObserver(HomeFragment homeFragment, ContinuationRef continuationRef) {
        super(2, continuationRef);
        this.this$0 = homeFragment;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuationRef) {
        RetryObserver retryObserver = new RetryObserver(this.this$0, continuationRef);
        retryObserver.L$0 = obj;
        return retryObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the step at once and always returns UNIT, whatever invokeSuspend yields.
        RetryObserver retryObserver = (RetryObserver) create((PaymentEvent) obj, (ContinuationRef) obj2);
        UnitValue unitValue = UnitValue.UNIT;
        retryObserver.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the event is read.
        CompatHelper.throwIfFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.L$0;
        boolean z = paymentEvent.primary instanceof FailureState;
        HomeFragment homeFragment = this.this$0;
        // The primary part is checked first; the dialog is shown at most once per event even when
        // both parts failed.
        if (z) {
            int i = HomeFragment.INITIAL_INDEX;
            homeFragment.showInternetProblemDialog();
        } else if (paymentEvent.secondary instanceof FailureState) {
            int i2 = HomeFragment.INITIAL_INDEX;
            homeFragment.showInternetProblemDialog();
        }
        return UnitValue.UNIT;
    }
}
