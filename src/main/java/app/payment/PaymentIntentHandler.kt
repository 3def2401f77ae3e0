/*
 * Restarts the payment activity's screens when it receives an intent carrying one of two
 * activation flags. The invoice flag clears the back stack and opens the credit payment fragment
 * with a parcelable args object, while the launcher flag opens the credit main fragment built from
 * stored preferences. Price, discount, type and titles arrive in Ref holders, so each handle call
 * reads the values they hold at that moment; the other strings are fixed at construction. Either
 * branch then sets the activity's result flow to null.
 */
package app.payment

import app.payment2.PaymentType
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import kotlin.jvm.internal.Ref
import account.PaymentProductOrder
import app.preferences.AppPreferences
import factory.FragmentFactory
import app.payment2.CallingSource as CreditServiceCallingSource

internal class PaymentIntentHandler(
    private val activity: PaymentActivity,
    private val price: Ref.IntRef,
    private val discount: Ref.IntRef,
    private val productType: Ref.ObjectRef<PaymentType?>,
    private val titleFa: Ref.ObjectRef<String?>,
    private val titleEn: Ref.ObjectRef<String?>,
    private val titleAr: Ref.ObjectRef<String?>,
    private val titleTr: Ref.ObjectRef<String?>,
    private val sourceSku: String?,
    private val purchaseToken: String?,
    private val appName: String?,
    private val userId: String?,
    private val payload: String?,
    private val identifier: String?,
) {
    fun handle(intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing extra and a parcelable of another type both give a null order, which goes into
        // the args as null.
        val productOrder = intent.getParcelableExtra<Parcelable>("product_order") as? PaymentProductOrder
        val isActivationDoneFromInvoice =
            intent.getBooleanExtra("is_payment_activation_done_from_invoice_key", false)
        val isActivationDoneFromLauncher =
            intent.getBooleanExtra("is_payment_activation_done_from_launcher_key", false)
        // The invoice flag is checked first, so it wins when both are set; with neither set,
        // nothing is shown and the result flow keeps its value.
        if (isActivationDoneFromInvoice) {
            // A null name with the inclusive flag pops every back-stack entry before the new
            // fragment is shown.
            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The calling source for the credit service is always VOD on this path.
            val selectionArgs = PaymentMethodArgs(
                activity.sourcePackageName,
                sourceSku,
                purchaseToken,
                appName,
                userId,
                payload,
                identifier,
                price.element,
                discount.element,
                productOrder,
                activity.callingSource,
                CreditServiceCallingSource.VOD,
                productType.element,
                titleFa.element,
                titleEn.element,
                titleAr.element,
                titleTr.element
            )
            val fragment: Fragment = CreditPaymentFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("payment_method_selection_fragment", selectionArgs)
            }
            activity.showFragment(fragment, "PaymentMethodSelectionFragment")
            PaymentActivity.resultFlow.value = null
        } else if (isActivationDoneFromLauncher) {
            // Restarts from the main fragment using the stored credit status and the stored passcode
            // setting, which defaults to required.
            activity.showFragment(
                FragmentFactory.newCreditFragment(
                    AppPreferences.getLevel(),
                    0,
                    0,
                    0,
                    0,
                    "",
                    AppPreferences.preferences().getBoolean("require_passcode_key", true),
                    activity.sourcePackageName
                ),
                "PaymentMainFragment"
            )
            PaymentActivity.resultFlow.value = null
        }
    }
}
