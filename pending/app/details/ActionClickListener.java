package app.details;

import account.PaymentProductOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.b0_2;

import app.analytics.Logger2;
import app.compat2.CompatHelper;
import app.databinding.InstallItem;
import app.install.InstantInstallDialogFragment;
import app.model.Channel;
import app.navigation.FragmentFactory;
import app.payment.CheckoutArgumentsData;
import app.payment.CreditPaymentFragment;
import app.payment.PaymentFragment;
import app.payment.PaymentMethodArgs;
import app.payment2.CallingSource;
import app.purchase.PaymentOption;
import app.report.ChannelReportFragment;
import app.support.FragmentChecks;

/**
 * One click listener serves several screens. actionKind selects how target and argument are cast,
 * and a wrong pairing throws ClassCastException at click time.
 */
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
                androidx.fragment.app.C_2 detailsFragment = (AppDetailsFragment) target;
                Bundle bundle = new Bundle();
                Channel channel = (Channel) argument;
                bundle.putSerializable("channel", channel);
                androidx.fragment.app.C_2 reportFragment = new ChannelReportFragment();
                reportFragment.z0(bundle);
                b0_2 fragmentManager = detailsFragment.x();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                // The report fragment is added into the container and the details fragment is
                // hidden, not replaced, so it stays alive underneath.
                transaction.f(2131362181, reportFragment, null, 1);
                // The back-stack entry lets Back drop the report and show the details fragment
                // again.
                transaction.c("ChannelReportFragment");
                transaction.h(detailsFragment);
                transaction.e(false);
                String channelId = channel.getId();
                // The action is logged only when the channel has an id, and the report opens
                // either way.
                if (channelId != null) {
                    AppDetailsFragment.logAction("report_button", channelId);
                }
                return;
            }

            case 1:
                InstantInstallDialogFragment.onInstallClicked((InstantInstallDialogFragment) target, (InstallItem) argument);
                return;

            case 2: {
                int mode = PaymentFragment.MODE;
                String url = ((PaymentOption) target).getUrl();
                // A null URL makes the click do nothing.
                if (url != null) {
                    ((PaymentFragment) argument).openUrl(url);
                }
                return;
            }

            case 3: {
                final CreditPaymentFragment creditPaymentFragment = (CreditPaymentFragment) target;
                PaymentMethodArgs state = creditPaymentFragment.paymentMethodArgs;
                // Without payment method args there is nothing to build a checkout from, so the
                // click is ignored.
                if (state != null) {
                    final b0_2 fragmentManager = creditPaymentFragment.x();
                    final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    FragmentChecks.prepare(transaction);
                    int mode = PaymentFragment.MODE;
                    final CallingSource call = CallingSource.VOD;
                    final PaymentProductOrder argument2 = (PaymentProductOrder) argument;
                    final CheckoutArgumentsData checkoutArgs = new CheckoutArgumentsData(
                            argument2, state.itemId, state.itemName, state.price, state.details, state.discount, state.payload, call, false, false, false, 1792
                    );

                    transaction.f(2131362541,
                            FragmentFactory.checkoutFragment(checkoutArgs),
                            "CheckoutFragment",
                    1);

                    transaction.c("PaymentMethodSelectionFragment");
                    transaction.h(creditPaymentFragment);
                    transaction.e(false);
                    // The event is logged after the transaction is committed.
                    Logger2.logEvent(state.itemId, "change_to_direct_payment");
                }
                return;
            }

            default:
                final AppCompatButton listener = (AppCompatButton) target;
                Intent intent = (Intent) argument;
                try {
                    // A new task is required when starting from a non-Activity context. Any
                    // failure, such as no matching activity, goes to CompatHelper instead of
                    // crashing.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    listener.getContext().startActivity(intent);
                } catch (Throwable cause) {
                    CompatHelper.toFailure(cause);
                }
                return;
        }
    }
}
