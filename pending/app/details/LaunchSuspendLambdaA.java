/*
 * Suspend body that starts two child coroutines for one row. Running it in a scope launches a
 * CollectionRowRefresh and a RowItemsLoader, each given the same position, fragment and adapter.
 * create copies the captured values into a fresh instance bound to a completion and records the
 * scope there, and invoke builds that instance and runs its body once.
 */
package app.details;

import androidx.leanback.widget.Q0_2;

import app.compat2.CompatHelper;

import kotlin.jvm.functions.Function2;

import runtime.UnitValue;
import runtime.continuations.ContinuationRef;
import runtime.intrinsics.SuspendState;
import runtime.lambdas.SuspendLambda;
import runtime.scopes.CoroutineLauncher;
import runtime.scopes.CoroutineScopeRef;

public final class LaunchSuspendLambdaA extends SuspendLambda
implements Function2 {
    /**
     * Filled only by create, and invokeSuspend casts it to the coroutine scope, so an instance
     * made directly by the constructor has no scope to launch into.
     */
    public Object scope;
    public final AppDetailsFragment2 fragment;
    public final int position;
    public final Q0_2 adapter;

    public LaunchSuspendLambdaA(int position, AppDetailsFragment2 fragment, Q0_2 adapter, ContinuationRef completion) {
        super(2, completion);
        this.fragment = fragment;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final ContinuationRef create(Object scope, ContinuationRef completion) {
        int index = this.position;
        Q0_2 adapter = this.adapter;
        LaunchSuspendLambdaA lambda = new LaunchSuspendLambdaA(index, this.fragment, adapter, completion);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LaunchSuspendLambdaA lambda = (LaunchSuspendLambdaA) this.create((CoroutineScopeRef) scope, (ContinuationRef) continuation);
        UnitValue result = UnitValue.INSTANCE;
        // The body's own return value is dropped, and invoke always hands back the unit value.
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState coroutineSuspendedState = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown here, before either child is
        // launched.
        CompatHelper.throwIfFailure(result);
        CoroutineScopeRef scope = (CoroutineScopeRef) this.scope;
        Q0_2 adapter = this.adapter;
        AppDetailsFragment2 fragment = this.fragment;
        int index = this.position;

        CoroutineLauncher.launch(scope, null, null, new CollectionRowRefresh(index, fragment, adapter), 3);

        // This launch does not wait for the first one, so the refresh and the loading run side by
        // side in the same scope.
        CoroutineLauncher.launch(scope, null, null, new RowItemsLoader(index, fragment, adapter), 3);

        return UnitValue.INSTANCE;
    }
}
