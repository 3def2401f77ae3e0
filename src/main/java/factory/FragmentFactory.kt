/*
 * Builds payment fragments with their argument bundles, and in the same class chooses between two
 * module versions and receives Leanback item clicks. select() asks a version source for a primary
 * and a secondary version and records which one wins. Each companion factory creates a fragment,
 * fills a new Bundle under fixed string keys and attaches it as the fragment's arguments, so these
 * keys must match exactly, case included, the keys each fragment reads. The payment factories
 * share key names such as calling_source, purchase_token, app_name and is_from_off_session.
 */
package factory

import app.purchase.PaymentCallingSource

import app.payment.ChoicePageFragment
import app.payment.CheckoutArgumentsData
import app.payment.PaymentFragment
import app.payment.PaymentInvoiceFragment
import app.payment.PaymentMainFragment
import app.payment2.CallingSource
import app.payment2.PaymentType

import android.content.Context
import android.os.Bundle

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

// The R8-merged parts of this class that implemented play-services' measurement flag providers
// are left out: those library classes have no public names. select() is a dynamite module
// version policy (module.SelectionPolicy).
class FragmentFactory(val kind: Int) : OnItemViewClickedListener, module.SelectionPolicy {
    override fun select(context: Context?, id: String?, source: module.VersionSource?): module.Selection {
        val result = module.Selection()
        // A null source throws NullPointerException here; the secondary lookup is always asked
        // with true.
        result.primaryVersion = source!!.primaryVersion(context, id)
        result.secondaryVersion = source.secondaryVersion(context, id, true)
        // Both zero gives 0, and a tie or higher primary gives -1, for example 5 and 5; otherwise
        // 1, for example 3 and 5. The zero case must come first, because 0 >= 0 would pick -1.
        result.choice = when {
            result.primaryVersion == 0 && result.secondaryVersion == 0 -> 0
            result.primaryVersion >= result.secondaryVersion -> -1
            else -> 1
        }
        return result
    }

    override fun onItemClicked(
        holder: Presenter.ViewHolder?,
        item: Any?,
        rowHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val rowPresenterSelectEffectEnabled = row
    }

    companion object {
        /**
         * One slot shared by all callers through the companion; it starts null and has no
         * synchronization.
         */
        var instance: FragmentFactory? = null

        /**
         * 创建ChoicePageFragment
         */
        fun newDialogFragment(
            callingSource: PaymentCallingSource?,
            purchaseToken: String? = null,
            appName: String? = null,
            appIcon: String? = null,
            packageName: String?,
            identifier: String? = null,
            userId: String? = null,
            payload: String? = null,
            isFromOffSession: Boolean = false
        ): ChoicePageFragment {
            // packageName has no default although its neighbours do, so callers must name it or
            // pass every earlier argument by position; null values are stored as given.
            val fragment = ChoicePageFragment()
            val bundle = Bundle()
            bundle.putSerializable("calling_source", callingSource)
            bundle.putString("app_icon", appIcon)
            bundle.putString("purchase_token", purchaseToken)
            bundle.putString("app_name", appName)
            bundle.putString("package_name", packageName)
            bundle.putString("identifier", identifier)
            bundle.putString("user_id", userId)
            bundle.putString("payload", payload)
            bundle.putBoolean("is_from_off_session", isFromOffSession)
            fragment.arguments = bundle
            return fragment
        }

        fun newCreditFragment(
            userStatus: Int = -1,
            creditAmount: Int = 0,
            debtAmount: Int = 0,
            nextCredit: Int = 0,
            leftCredit: Int = 0,
            dueDate: String = "",
            requirePasscode: Boolean = false,
            appName: String = "",
            callingFromStoreProfile: Boolean = false
        ): PaymentMainFragment {
            val fragment = PaymentMainFragment()
            val bundle = Bundle()
            // With the defaults, user_status is -1, the four amounts are 0, and the strings are
            // empty rather than null. Most keys end in _key, but app_name and the upper-case
            // CALLING_FROM_STORE_PROFILE do not.
            bundle.putInt("user_status", userStatus)
            bundle.putInt("credit_amount_key", creditAmount)
            bundle.putInt("debt_amount_key", debtAmount)
            bundle.putInt("left_credit_key", leftCredit)
            bundle.putInt("next_credit_key", nextCredit)
            bundle.putString("due_date_key", dueDate)
            bundle.putBoolean("require_passcode_key", requirePasscode)
            bundle.putString("app_name", appName)
            bundle.putBoolean("CALLING_FROM_STORE_PROFILE", callingFromStoreProfile)
            fragment.arguments = bundle
            return fragment
        }
        /** The invoice of one product; PaymentInvoiceFragment reads these keys. */
        fun newInvoiceFragment(
            callingSource: PaymentCallingSource?,
            creditServiceCallingSource: CallingSource?,
            productId: Int,
            packageName: String?,
            sourceSku: String?,
            purchaseToken: String?,
            appName: String?,
            userId: String?,
            payload: String?,
            identifier: String?,
            price: Int,
            discount: Int,
            productType: PaymentType?,
            phoneNumber: String?,
            isFromOffSession: Boolean,
            titleFa: String?,
            titleEn: String?,
            titleAr: String?,
            titleTr: String?
        ): PaymentInvoiceFragment {
            // Price and discount are stored as separate ints, and no final amount is worked out
            // here. All four titles are kept, nulls included, for the fragment to pick from.
            val fragment = PaymentInvoiceFragment()
            val bundle = Bundle()
            bundle.putSerializable("calling_source", callingSource)
            bundle.putSerializable("credit_service_calling_source", creditServiceCallingSource)
            bundle.putInt("product_id", productId)
            bundle.putString("package_name", packageName)
            bundle.putString("source_sku", sourceSku)
            bundle.putString("purchase_token", purchaseToken)
            bundle.putString("app_name", appName)
            bundle.putString("user_id", userId)
            bundle.putString("payload", payload)
            bundle.putString("identifier", identifier)
            bundle.putInt("price", price)
            bundle.putInt("discount", discount)
            bundle.putSerializable("product_type", productType)
            // Unlike its siblings, this key ends in _key.
            bundle.putString("phone_number_key", phoneNumber)
            bundle.putBoolean("is_from_off_session", isFromOffSession)
            bundle.putString("title_fa", titleFa)
            bundle.putString("title_en", titleEn)
            bundle.putString("title_ar", titleAr)
            bundle.putString("title_tr", titleTr)
            fragment.arguments = bundle
            return fragment
        }

        /** The checkout of an order; PaymentFragment reads its arguments under checkout_arguments. */
        @JvmStatic
        fun checkoutFragment(checkoutArguments: CheckoutArgumentsData): PaymentFragment {
            val fragment = PaymentFragment()
            val bundle = Bundle()
            // All of the checkout data goes into one Parcelable entry rather than separate keys.
            bundle.putParcelable("checkout_arguments", checkoutArguments)
            fragment.arguments = bundle
            return fragment
        }
    }

}
