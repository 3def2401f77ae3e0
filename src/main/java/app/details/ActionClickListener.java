/*
 * Routes clicks from several screens through one listener. The action kind picks the branch and
 * also decides how target and argument are cast. Kind 0 opens a channel report over the details
 * screen, kind 1 passes an install click to an instant-install dialog, and kind 2 opens a payment
 * option's URL. Kind 3 switches a credit payment to a checkout screen, and any other kind launches
 * an intent from a button's context. A target or argument of the wrong type for its kind fails
 * with ClassCastException.
 */
package app.details;

import account.PaymentProductOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import app.analytics.Logger2;
import app.compat2.CompatHelper;
import app.databinding.InstantInstallBinding;
import app.install.InstantInstallDialogFragment;
import ir.zenvovel.store.model.channel.details.ChannelDetails;
import factory.FragmentFactory;
import app.payment.CheckoutArgumentsData;
import app.payment.CreditPaymentFragment;
import app.payment.PaymentFragment;
import app.payment.PaymentMethodArgs;
import app.payment2.CallingSource;
import app.purchase.PaymentOption;
import app.channel.details.ChannelDetailsFragment2;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionKind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(int actionKind, Object target, Object argument) {
        this.actionKind = actionKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.actionKind) {
            case 0: {
                androidx.fragment.app.Fragment detailsFragment = (AppDetailsFragment) target;
                Bundle bundle = new Bundle();
                ChannelDetails channel = (ChannelDetails) argument;
                // The report fragment reads the channel from its arguments under the "channel"
                // key, so the bundle is attached before the transaction is built.
                bundle.putSerializable("channel", channel);
                androidx.fragment.app.Fragment reportFragment = new ChannelDetailsFragment2();
                reportFragment.setArguments(bundle);
                FragmentManager fragmentManager = detailsFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Using add with hide instead of replace keeps the details fragment alive under
                // the report. Because the transaction goes on the back stack, Back pops the report
                // and shows the details fragment again.
                transaction.add(2131362181, reportFragment, null);
                transaction.addToBackStack("ChannelReportFragment");
                transaction.hide(detailsFragment);
                transaction.commit();
                String channelId = channel.getName();
                // The action is logged only when the channel has a name, and the report opens
                // either way.
                if (channelId != null) {
                    AppDetailsFragment.Companion.logButtonClick("report_button", channelId);
                }
                return;
            }

            case 1:
                InstantInstallDialogFragment.onInstallClicked((InstantInstallDialogFragment) target, (InstantInstallBinding) argument);
                return;

            case 2: {
                int mode = PaymentFragment.MODE;
                String url = ((PaymentOption) target).getUrl();
                // A payment option without a URL makes the click a no-op.
                if (url != null) {
                    ((PaymentFragment) argument).openUrl(url);
                }
                return;
            }

            case 3: {
                final CreditPaymentFragment creditPaymentFragment = (CreditPaymentFragment) target;
                PaymentMethodArgs state = creditPaymentFragment.getPaymentMethodArgs();
                // Without payment method arguments the click does nothing: no transaction runs and
                // no event is logged.
                if (state != null) {
                    final FragmentManager fragmentManager = creditPaymentFragment.getParentFragmentManager();
                    final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Lets the fragment manager reorder and merge the add and hide of this
                    // transaction.
                    transaction.setReorderingAllowed(true);
                    int mode = PaymentFragment.MODE;
                    // The checkout is marked as called from VOD, while the state's own calling
                    // source is still passed next to it.
                    final CallingSource call = CallingSource.VOD;
                    final PaymentProductOrder argument2 = (PaymentProductOrder) argument;
                    final CheckoutArgumentsData checkoutArgs = new CheckoutArgumentsData(
                            argument2, state.getAppName(), state.getPayload(), state.getUserId(), state.getPurchaseToken(), state.getCallingSource(), state.getPaymentType(), call, false, false, false
                    );

                    transaction.add(2131362541,
                            FragmentFactory.checkoutFragment(checkoutArgs),
                            "CheckoutFragment");

                    transaction.addToBackStack("PaymentMethodSelectionFragment");
                    transaction.hide(creditPaymentFragment);
                    transaction.commit();
                    // The switch is logged under the app name, and only after the transaction has
                    // been committed.
                    Logger2.logEvent(state.getAppName(), "change_to_direct_payment");
                }
                return;
            }

            default:
                final AppCompatButton listener = (AppCompatButton) target;
                Intent intent = (Intent) argument;
                try {
                    // setFlags replaces any flags the intent already had. NEW_TASK is what lets
                    // startActivity run from a button's context, which need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    listener.getContext().startActivity(intent);
                } catch (Throwable cause) {
                    // Any throwable from starting the activity, such as no app handling the
                    // intent, is caught and wrapped. The wrapped result is not used, so the click
                    // simply ends.
                    CompatHelper.createFailure(cause);
                }
                return;
        }
    }
}
