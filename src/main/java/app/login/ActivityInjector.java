/*
 * Listener that, once the host activity's context is available, runs one setup step chosen by
 * variant for that host. The injecting cases cast the host to one activity class and, guarded by
 * that activity's injected flag, fetch its generated component once. Case 3 also copies two
 * provider values from the component's singleton root into the activity's fields. Case 10 injects
 * nothing and instead prepares the AppCompat delegate with the state saved for it.
 */
package app.login;

import app.details.InjectableActivity;
import app.installer.ActivityComponentRef;
import app.installer.SingletonComponent;
import app.paging.PageRepository;
import repository.PaymentTransaction;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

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

/**
 * Runs the step chosen by variant on the given activity once it has a context. The variant must
 * match the activity's concrete class, or the cast in onContextAvailable() throws
 * ClassCastException.
 */
public final class ActivityInjector implements OnContextAvailableListener {
	/**
	 * Picks the switch case: 0 to 11 each have their own case, and every other value, negatives
	 * included, reaches the default, which expects a MainActivity host.
	 */
	public final int variant;
	/**
	 * Held as FragmentActivity so one listener type can serve every activity; each case downcasts
	 * it to the class its variant expects.
	 */
	public final FragmentActivity host;

	public ActivityInjector(FragmentActivity installerActivity, int variant) {
		this.variant = variant;
		this.host = installerActivity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		switch (this.variant) {
			case 0: {
				// The getClass() call only dereferences the component, so a null component throws
				// NullPointerException; apart from the flag, no field of the activity is assigned
				// in these cases.
				AuthenticationActivity activity = (AuthenticationActivity) this.host;
				// The injected flag limits injection to once per activity instance, even if
				// the listener runs again. It is set before the component is fetched.
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 1: {
				// The cast checks the concrete class, while the variable is typed as the
				// InjectableActivity base, through which injected and generatedComponent() are
				// reached.
				InjectableActivity activity = (AppDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 2: {
				AppExtraDetailsActivity activity = (AppExtraDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 3: {
				final PaymentInitializationActivity paymentInitializationActivity = (PaymentInitializationActivity) this.host;
				if (paymentInitializationActivity.injected) {
					return;
				}
				// Marked before the lookups, so if either get() throws the flag still stays true
				// and later calls return early without retrying.
				paymentInitializationActivity.injected = true;
				// Both values come from providers on this root; each get() result is cast, so a
				// provider returning another type fails with ClassCastException.
				final SingletonComponent singletonComponent = ((ActivityComponentRef) paymentInitializationActivity.generatedComponent()).root;
				paymentInitializationActivity.paymentTransaction = (PaymentTransaction) singletonComponent.getStoreRepository().get();
				paymentInitializationActivity.paymentListener = (PageRepository) singletonComponent.getAuthRepository().get();
				return;
			}
			case 4: {
				ChannelDetailsActivity activity = (ChannelDetailsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 5: {
				InjectableActivity activity = (InstantInstallActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 6: {
				InjectableActivity activity = (PaymentActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 7: {
				PaymentSubscriptionsActivity activity = (PaymentSubscriptionsActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 8: {
				PaymentActivationActivity activity = (PaymentActivationActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 9: {
				RatingActivity activity = (RatingActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			case 10: {
				// Needs only an AppCompatActivity, and no flag guards this case, so each call
				// repeats the delegate setup.
				final AppCompatActivity appCompatActivity = (AppCompatActivity) this.host;
				AppCompatDelegate delegate = appCompatActivity.getDelegate();
				// LayoutInflater accepts only one factory and throws IllegalStateException on a
				// second, so the AppCompat factory goes in only when none is present; another
				// factory already installed is left in place.
				delegate.installViewFactory();
				// consumeRestoredStateForKey returns the Bundle saved under this key, or null when
				// none was saved, and removes it so a later call for the same key gets null.
				delegate.onCreate(appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
				return;
			}
			case 11: {
				SsoActivity activity = (SsoActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
			default: {
				MainActivity activity = (MainActivity) this.host;
				if (!activity.injected) {
					activity.injected = true;
					((ActivityComponentRef) activity.generatedComponent()).getClass();
				}
				return;
			}
		}
	}
}
