/*
 * Reports a failed installation for one position. The body resolves the fragment's download view
 * model and builds an observable result from a ReportInstallFailureBlock, which gets the position,
 * the installation-failed feedback code and a description of the device. It then observes that
 * result with an owner taken from the fragment. The body itself never suspends, and the report's
 * outcome arrives later through the observer, which hands it to a ResultCallback.
 */
package app.details;

import androidx.fragment.app.v0_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.o0_2;

import app.browse.ObserverAdapter;
import app.channel.ReportInstallFailureBlock;
import app.channel.StoreViewModel;
import app.collections2.FeedbackType;
import app.common.CommonHelpers;
import app.compat2.CompatHelper;

import device.info.DeviceInfo;

import kotlin.jvm.functions.Function2;

import runtime.SharedValue;
import runtime.UnitValue;
import runtime.continuations.ContinuationRef;
import runtime.intrinsics.SuspendState;
import runtime.lambdas.SuspendLambda;
import runtime.scopes.CoroutineScopeRef;

public final class LaunchSuspendLambdaB extends SuspendLambda
implements Function2 {
    public final AppDetailsFragment2 fragment;
    public final int position;

    public LaunchSuspendLambdaB(AppDetailsFragment2 ref, int position, ContinuationRef completion) {
        super(2, completion);
        this.fragment = ref;
        this.position = position;
    }

    @Override
    public final ContinuationRef create(Object scope, ContinuationRef completion) {
        // Unlike create in LaunchSuspendLambdaA, this one does not store the scope argument, since
        // this body never launches into a scope.
        return new LaunchSuspendLambdaB(this.fragment, this.position, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LaunchSuspendLambdaB lambda = (LaunchSuspendLambdaB) this.create((CoroutineScopeRef) scope, (ContinuationRef) continuation);
        UnitValue result = UnitValue.INSTANCE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState coroutineSuspendedState = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried in the resumed result is rethrown before anything is reported.
        CompatHelper.throwIfFailure(result);
        AppDetailsFragment2 fragment = this.fragment;
        StoreViewModel downloadViewModel = (StoreViewModel) fragment.downloadViewModel.getValue();
        // The report carries the integer value of SYSTEM_FEEDBACK_INSTALLATION_FAILED, not the
        // enum constant itself.
        int failureCode = FeedbackType.SYSTEM_FEEDBACK_INSTALLATION_FAILED.getValue();
        SharedValue sharedFactory = DeviceInfo.sharedFactory;
        // The device description is built through CommonHelpers.describe at the moment the body
        // runs, not when the lambda is created.
        String deviceDescription = CommonHelpers.describe(fragment.v0());
        W_2 liveData = o0_2.h(new ReportInstallFailureBlock(downloadViewModel, this.position, failureCode, deviceDescription, null));
        v0_2 viewLifecycleOwner = fragment.D();
        ResultCallback callback = new ResultCallback(1);
        liveData.d(viewLifecycleOwner, new ObserverAdapter(5, callback));

        return UnitValue.INSTANCE;
    }
}
