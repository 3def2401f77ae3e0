/*
 * Handles a system back press in one of three ways, picked by the integer kind, and each way casts
 * target to one fragment type. Kind 0 logs a back-press event to two analytics services, turns
 * itself off and sends the back press on again. Kind 1 ends the hosting activity with an OK
 * result. Kind 2 publishes an activation result to PaymentActivity.paymentResult, based on the
 * result fragment's activation source, and then reports the back press. Any other kind does
 * nothing, but the callback is built enabled, so it still takes the press.
 */
package app.payment

import account.PaymentActivationStatus
import account.PaymentProductOrder
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.events.PaymentEvents
import app.payment2.ActivationResult
import app.storage.PaymentStatusStorage
import di.LazyFactory
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.presentation.view.payment.PaymentActivity

class BackPressedCallback(
    private val kind: Int,
    private val target: Fragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                // The cast is a precondition: pairing kind 0 with any other fragment type throws
                // ClassCastException.
                val fragment = target as ChangePhoneNumberFragment
                val appName = fragment.appName
                LazyFactory.getAnalytics().logEvent(
                    "change_phone_number_page_back_press",
                    bundleOf("app_name" to appName)
                )
                AppMetrica.reportEvent("change_phone_number_page_back_press", mapOf("app_name" to appName))
                // Turning the callback off before calling onBackPressed stops it from catching its
                // own re-sent press and looping. It then stays off for the rest of this instance's
                // life.
                isEnabled = false
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                val activity = (target as PaymentHostFragment).requireActivity()
                val intent = Intent()
                // The extra marks the result as a return from the account page, so the caller can
                // tell it apart from a finished payment.
                intent.putExtra("is_backed_from_account_page", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            2 -> {
                val fragment = target as PaymentResultFragment
                when (fragment.activationSource) {
                    ActivationResult.ACTIVATION_FROM_INVOICE -> {
                        val intent = Intent()
                        // The order and product id are copied from the activity's launch intent. A
                        // missing product id becomes -1, and a parcelable that is not a
                        // PaymentProductOrder is stored as null.
                        val order = fragment.requireActivity().intent.getParcelableExtra<Parcelable>("product_order")
                        intent.putExtra("product_order", order as? PaymentProductOrder)
                        intent.putExtra("is_payment_activation_done_from_invoice_key", true)
                        intent.putExtra("product_id", fragment.requireActivity().intent.getIntExtra("product_id", -1))
                        // The enabled status is saved before the result is published and the
                        // activity finishes.
                        PaymentStatusStorage.setStatus(PaymentActivationStatus.ENABLED.statusCode)
                        PaymentActivity.paymentResult.value = intent
                        fragment.requireActivity().finish()
                    }
                    ActivationResult.ACTIVATION_FROM_LAUNCHER,
                    ActivationResult.ACTIVATION_FROM_LAUNCHER_SIDE_PANEL,
                    ActivationResult.ACTIVATION_FROM_LAUNCHER_BANNER -> {
                        val intent = Intent()
                        intent.putExtra("is_payment_activation_done_from_launcher_key", true)
                        PaymentStatusStorage.setStatus(PaymentActivationStatus.ENABLED.statusCode)
                        PaymentActivity.paymentResult.value = intent
                        fragment.requireActivity().finish()
                        // After finishing, a new PaymentActivity is started with
                        // FLAG_ACTIVITY_SINGLE_TOP. If a PaymentActivity is already on top of the
                        // task, it gets onNewIntent instead of a second instance being made.
                        val paymentIntent = Intent(fragment.requireActivity(), PaymentActivity::class.java)
                        paymentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        fragment.startActivity(paymentIntent)
                    }
                    else -> {
                        // Any other source runs the fragment's own back action if it has one, and
                        // otherwise just finishes the activity.
                        val action = fragment.onBackPressedAction
                        if (action != null) {
                            action()
                        } else {
                            fragment.requireActivity().finish()
                        }
                    }
                }
                // This runs after every branch above, so each activation source is reported.
                PaymentEvents.onActivationBackPressed(fragment.activationSource)
            }
        }
    }
}

/** The account page that hosts the payment menu (BackPressedCallback kind 1). */
typealias PaymentHostFragment = PaymentMainFragment
