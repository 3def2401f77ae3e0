/*
 * Runs one of two actions on an OtpVerificationFragment. Host 0 reports finished payment
 * activation to PaymentActivity through its shared resultFlow and closes the current activity; any
 * other host asks the fragment for a new OTP. For host 0 the route depends on where activation
 * started, looked up through ActivationSourceMapping.
 */
package app.payment.activation;

import android.content.Intent;
import android.os.Parcelable;

import account.PaymentProductOrder;
import kotlin.Unit;
import app.payment2.ActivationResult;
import app.util2.Logger2;
import callback.Callback;
import kotlinx.coroutines.flow.MutableStateFlow;
import ir.zenvovel.store.presentation.view.payment.PaymentActivity;

/**
 * پس از فعالسازی، نتیجه را بسته به منبع فعالسازی به PaymentActivity میفرستد
 */
public final class PaymentResultAction implements Callback {

    public final int host;
    public final OtpVerificationFragment fragment;

    public PaymentResultAction(OtpVerificationFragment fragment, int host) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (host) {
            case 0 -> {
                OtpVerificationFragment fragment = this.fragment;
                ActivationResult result = fragment.paymentActivationResult;
                int source;
                // A null result maps to -1, which, like an unmapped 0, matches no branch below, so
                // nothing is sent and only the completion log runs.
                if (result == null) {
                    source = -1;
                } else {
                    source = ActivationSourceMapping.$EnumSwitchMapping$0[result.ordinal()];
                }
                if (source != 1) {
                    // Launcher routes, e.g. ACTIVATION_FROM_LAUNCHER maps to 3: publish a
                    // launcher-done intent, finish this activity, then bring up PaymentActivity
                    // with FLAG_ACTIVITY_SINGLE_TOP.
                    if (source == 2 || source == 3 || source == 4) {
                        MutableStateFlow resultFlow = PaymentActivity.resultFlow;
                        Intent intent = new Intent();
                        intent.putExtra("is_payment_activation_done_from_launcher_key", true);
                        resultFlow.setValue(intent);
                        fragment.requireActivity().finish();
                        Intent activityIntent = new Intent(fragment.requireActivity(), PaymentActivity.class);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        fragment.startActivity(activityIntent);
                    }
                } else {
                    // Invoice route, source 1: the intent carries the product order, product id
                    // and payload back, and the activity only finishes.
                    MutableStateFlow resultFlow = PaymentActivity.resultFlow;
                    Intent intent = new Intent();
                    // Keeps the incoming product_order only if it is a PaymentProductOrder;
                    // anything else is sent as null.
                    Parcelable order = fragment.requireActivity().getIntent().getParcelableExtra("product_order");
                    intent.putExtra("product_order",
                            order instanceof PaymentProductOrder ? (PaymentProductOrder) order : null);
                    intent.putExtra("is_payment_activation_done_from_invoice_key", true);
                    // Defaults to -1 when the launching intent has no product_id.
                    intent.putExtra("product_id", fragment.requireActivity().getIntent().getIntExtra("product_id", -1));
                    intent.putExtra("payload", fragment.payload);
                    resultFlow.setValue(intent);
                    fragment.requireActivity().finish();
                }
                // Runs for every source, including null and unmapped results.
                Logger2.reportActivationComplete(fragment.paymentActivationResult);
                return Unit.INSTANCE;
            }
            // Host 1 and every other non-zero host just call requestOtp; the two remaining
            // branches are identical.
            case 1 -> {
                this.fragment.requestOtp();
                return Unit.INSTANCE;
            }
            default -> {
                this.fragment.requestOtp();
                return Unit.INSTANCE;
            }
        }
    }
}
