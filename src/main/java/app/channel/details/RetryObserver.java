/*
 * Coroutine lambda that takes a PaymentEvent and shows the HomeFragment's internet-problem dialog
 * when either of the event's two states is a FailureState. create copies the lambda with the event
 * stored in L$0. invoke runs invokeSuspend on that copy at once and returns Unit, and the body
 * never suspends.
 */
package app.channel.details;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.compat2.CompatHelper;
import app.state.FailureState;
import payment.coroutine.PaymentEvent;
import kotlin.Unit;

public final class RetryObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final /* synthetic */ HomeFragment this$0;

    public RetryObserver(HomeFragment homeFragment, Continuation continuationRef) {
        super(2, continuationRef);
        this.this$0 = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuationRef) {
        RetryObserver retryObserver = new RetryObserver(this.this$0, continuationRef);
        retryObserver.L$0 = obj;
        return retryObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to PaymentEvent here, so any other type throws
        // ClassCastException before the body runs.
        RetryObserver retryObserver = (RetryObserver) create((PaymentEvent) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        retryObserver.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        CompatHelper.throwIfFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.L$0;
        boolean z = paymentEvent.primary instanceof FailureState;
        HomeFragment homeFragment = this.this$0;
        // The dialog is shown at most once per event, because the secondary state is checked only
        // when the primary one is not a failure.
        if (z) {
            int i = HomeFragment.INITIAL_INDEX;
            homeFragment.showInternetProblemDialog();
        } else if (paymentEvent.secondary instanceof FailureState) {
            int i2 = HomeFragment.INITIAL_INDEX;
            homeFragment.showInternetProblemDialog();
        }
        return Unit.INSTANCE;
    }
}
