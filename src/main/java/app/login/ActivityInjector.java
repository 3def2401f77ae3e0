package app.login;

import inject.Injector;

import app.details.InjectableActivity;
import app.details.DetailsComponent;
import app.details.ExtraDetailsComponent;
import app.installer.ActivityComponentHolder;
import app.installer.ActivityComponentRef;
import app.installer.SingletonComponent;
import app.channel.details2.ChannelComponent;
import app.install.InstallComponent;
import app.payment.PaymentComponent;
import app.payment.SubscriptionsComponent;
import app.payment.activation.ActivationComponent;
import app.sso.ui.SsoComponent;
import app.device.DeviceComponent;
import app.paging.PageRepository;
import transaction.PaymentTransaction;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import appcompat.AppCompatHost;
import appcompat.DelegateBase;
import appcompat.LayoutFactory;

import ir.zenvovel.store.PaymentInitializationActivity;
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity;
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity;
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity;
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity;
import ir.zenvovel.store.presentation.view.install.InstantInstallActivity;
import ir.zenvovel.store.presentation.view.payment.PaymentActivity;
import ir.zenvovel.store.presentation.view.payment.PaymentSubscriptionsActivity;
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity;
import ir.zenvovel.store.presentation.view.rate.RatingActivity;
import ir.zenvovel.store.sso.presentation.view.SsoActivity;
import ir.zenvovel.store.ui.activities.MainActivity;
import rating.RatingComponent;

/**
 * Runs the step chosen by variant on the given activity. The variant must match the activity's
 * concrete class, or the cast in inject() throws ClassCastException.
 */
public final class ActivityInjector implements Injector {
	public final int variant;
	public final FragmentActivity host;

	public ActivityInjector(FragmentActivity installerActivity, int variant) {
		this.variant = variant;
		this.host = installerActivity;
	}

	@Override
	public final void inject() {
		// Variants 0 to 11 each expect one activity type. Any other value, including a negative
		// one, is treated as MainActivity.
		switch (this.variant) {
			case 0: {
				AuthenticationActivity activity = (AuthenticationActivity) this.host;
				// The injected flag limits injection to once per activity instance, even if
				// inject() is called again. It is set before the component is fetched.
				if (!activity.injected) {
					activity.injected = true;
					((AuthenticationComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 1: {
				InjectableActivity activity = (AppDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((DetailsComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 2: {
				AppExtraDetailsActivity activity = (AppExtraDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ExtraDetailsComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 3: {
				// Unlike the other cases, this one fills fields. The transaction and the page
				// repository both come from the singleton component's providers.
				final PaymentInitializationActivity paymentInitializationActivity = (PaymentInitializationActivity) this.host;
				if (paymentInitializationActivity.injected) {
					return;
				}
				// Set first, so a repeated call returns early without asking the providers again.
				paymentInitializationActivity.injected = true;
				final SingletonComponent singletonComponent = ((ActivityComponentHolder) (ActivityComponentRef) paymentInitializationActivity.generatedComponent()).component;
				paymentInitializationActivity.paymentTransaction = (PaymentTransaction) singletonComponent.transactionProvider.get();
				paymentInitializationActivity.paymentListener = (PageRepository) singletonComponent.pageRepositoryProvider.get();
				return;
			}
			case 4: {
				ChannelDetailsActivity activity = (ChannelDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ChannelComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 5: {
				InjectableActivity activity = (InstantInstallActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((InstallComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 6: {
				InjectableActivity activity = (PaymentActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((PaymentComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 7: {
				PaymentSubscriptionsActivity activity = (PaymentSubscriptionsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((SubscriptionsComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 8: {
				PaymentActivationActivity activity = (PaymentActivationActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivationComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 9: {
				RatingActivity activity = (RatingActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((RatingComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			// Variant 10 does no injection. It sets up the AppCompat delegate on the host instead.
			case 10: {
				final AppCompatHost appCompatActivity = (AppCompatHost) this.host;
				DelegateBase delegate = appCompatActivity.getDelegate();
				LayoutFactory layoutFactory = (LayoutFactory) delegate;
				LayoutInflater inflater = LayoutInflater.from(layoutFactory.context);
				// LayoutInflater accepts only one factory and throws IllegalStateException on a
				// second, so the AppCompat factory goes in only when none is present.
				if (inflater.getFactory() == null) {
					inflater.setFactory2(layoutFactory);
				} else {
					// Another factory is already installed; it is left in place.
					boolean alreadyInstalled = inflater.getFactory2() instanceof LayoutFactory;
				}
				// The "androidx:appcompat" entry is taken from the restored state before
				// delegate.onCreate() runs.
				appCompatActivity.savedStateController.registry.consumeRestoredState("androidx:appcompat");
				delegate.onCreate();
				return;
			}
			case 11: {
				SsoActivity activity = (SsoActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((SsoComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
			default: {
				MainActivity activity = (MainActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((DeviceComponent) activity.generatedComponent()).getClass();
				}
				return;
			}
		}
	}
}
