/*
 * Builds the credit payment screen for one product. onCreate reads PaymentMethodArgs from the
 * arguments, and onCreateView inflates the binding. onViewCreated registers the activity launcher,
 * fills the title, amounts and credit date, wires both buttons and logs a page view.
 * requestPayment and requestPaymentWithDetails show the progress container and observe the view
 * model's payment result with a handler that receives this fragment.
 */
package app.payment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import billing.PaymentType
import callbacks.ActivityResultHandler
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaymentMethodSelectionBinding
import app.fragment.InflatedFragment
import format.DateUtils
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import listeners.PaymentMethodsClickListener
import mapper.CreditTypeMapper
import navigation.PaymentPageSource
import product.ProductDetail
import repository.PaymentGateway
import session.CreditHolder
import ui.Logger2
import app.channel.ProductViewModel
import java.util.Locale

/**
 * Shows the credit payment option for a product and starts the payment request.
 */
@AndroidEntryPoint
class CreditPaymentFragment : BaseFragment() {
    // Binding
    private var _binding: FragmentPaymentMethodSelectionBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!

    // Navigation
    var paymentMethodArgs: PaymentMethodArgs? = null

    // Payment state
    var selectedPaymentType: String = ""
    /**
     * Created lazily on first access and scoped to this fragment.
     */
    val viewModel: ProductViewModel by viewModels()

    var paymentGateway: PaymentGateway? = null

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /** The PIN that the launched page returned (MultiTypeCallback kind 11), and what runs once it is in. */
    var profilePinCode: String? = null
    var onPinCodeReceived: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle, a missing key or a parcelable of another type leaves paymentMethodArgs
        // null. onViewCreated then skips every product field and logs only the page view.
        arguments?.let { args ->
            paymentMethodArgs =
                args.getParcelable<Parcelable>("payment_method_selection_fragment") as? PaymentMethodArgs
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentMethodSelectionBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Fills the view with product and credit information and reports the page view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // registerForActivityResult must run before the fragment is started, and onViewCreated
        // comes before onStart, so registering here is allowed.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 11))
        Logger2.scaleOnFocus(
            arrayOf(binding.paymentMethodSelectionCreditButton, binding.paymentMethodSelectionOtherMethodsButton),
            1.1f,
            1.1f
        )
        binding.paymentMethodSelectionPaymentInfo.paymentInfoCreditServiceContainer.isVisible = true

        paymentMethodArgs?.productInfo?.let { productInfo ->
            val paymentDetailFragment = InflatedFragment()
            val title = binding.paymentMethodSelectionTitle

            // From the launcher detail page the title is just the product title. Otherwise it is
            // formatted with the title and supplier, and a pay-per-view purchase passes an empty
            // supplier.
            title.text = if (paymentMethodArgs?.from == PaymentPageSource.LAUNCHER_DETAIL_PAGE) {
                productInfo.detail?.title ?: ""
            } else {
                title.context.getString(
                    R.string.payment_bottom_frame_title,
                    productInfo.detail?.title ?: "",
                    if (paymentMethodArgs?.paymentType == PaymentType.PAY_PER_VIEW) "" else productInfo.detail?.supplier ?: ""
                )
            }

            // Missing parts count as 0. For example, total 1000, discount 200 and tax 90 give 890,
            // and no orderInfo gives 0.
            val amount = productInfo.orderInfo?.let { orderInfo ->
                (orderInfo.totalPrice ?: 0) - (orderInfo.discountPrice ?: 0) + (orderInfo.taxAmount ?: 0)
            } ?: 0

            binding.paymentMethodSelectionPaymentInfo.apply {
                // A zero or negative amount hides the whole profit row instead of showing a value.
                if (amount > 0) {
                    val amountText = getString(R.string.payment_credit_amount, amount.toString())
                    paymentInfoProfitFromPurchaseValue.text = a_2.c(
                        paymentInfoProfitFromPurchaseValue.resources.getDimensionPixelSize(R.dimen.price_desc_text_size),
                        amountText,
                        amount.toString()
                    )
                } else {
                    paymentInfoProfitFromPurchaseContainer.isVisible = false
                }

                // With no orderInfo or no finalPrice, the price text is set to an empty string.
                paymentInfoPriceValue.text = productInfo.orderInfo?.finalPrice?.let {
                    a_2.c(
                        resources.getDimensionPixelSize(R.dimen.price_text_size),
                        getString(R.string.payment_credit_amount, "${productInfo.orderInfo!!.finalPrice}"),
                        "${productInfo.orderInfo!!.finalPrice}"
                    )
                } ?: ""

                // creditWillIncrease is null when userInfo or its creditInfo is missing.
                val creditWillIncrease = productInfo.userInfo
                    ?.creditInfo
                    ?.let { DateUtils.formatLocalizedDate(it.amount) }

                paymentInfoCreditValue.text = getString(R.string.payment_credit_will_increase_on, creditWillIncrease)
            }

            // paymentDetailFragment is created once per onViewCreated and handed only to this
            // listener.
            binding.paymentMethodSelectionCreditButton.setOnClickListener(
                CreditServiceClickListener(this, productInfo, paymentDetailFragment, 0)
            )
            binding.paymentMethodSelectionOtherMethodsButton.setOnClickListener(
                PaymentMethodsClickListener(3, this, productInfo)
            )
        }

        // The page view is logged even when paymentMethodArgs is null; a missing app name or
        // credit type is sent as an empty string.
        val appName = paymentMethodArgs?.appName
        // The credit type comes from the credit currently held in CreditHolder. It is lowercased
        // with Locale.ROOT so the logged value does not depend on the device language.
        val creditType = CreditTypeMapper.fromCredit(CreditHolder.getCredit())
        val analytics = App.instance.analytics
        analytics.logEvent(
            "pay_by_credit_page_view",
            bundleOf(
                "app_name" to (appName ?: ""),
                "type" to (creditType?.name?.lowercase(Locale.ROOT) ?: "")
            )
        )
        // AppMetrica receives the same event name and keys as the app's analytics object above.
        AppMetrica.reportEvent(
            "pay_by_credit_page_view",
            mapOf(
                "app_name" to (appName ?: ""),
                "type" to (creditType?.name?.lowercase(Locale.ROOT) ?: "")
            )
        )
    }

    /**
     * Initiates a payment request and shows its progress.
     */
    fun requestPayment(paymentMethodId: String?, product: ProductDetail?) {
        // The progress container is shown before the request, and nothing in this method hides it
        // again.
        binding.paymentMethodSelectionProgressBarContainer.isVisible = true
        // A null discount code is sent. Each call registers a new observer tied to
        // viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.requestPayment(paymentMethodId, null).observe(
            viewLifecycleOwner,
            Observer(PaymentResultCallback(this, product, paymentMethodId, 1)::invoke)
        )
    }

    /**
     * Initiates a payment request with a discount code and shows its progress.
     */
    fun requestPaymentWithDetails(
        paymentMethodId: String?,
        product: ProductDetail?,
        discountCode: String?,
        paymentDetailFragment: InflatedFragment?
    ) {
        binding.paymentMethodSelectionProgressBarContainer.isVisible = true
        // Same as requestPayment, but it forwards the discount code and the detail fragment to
        // DetailedPaymentResultHandler.
        viewModel.requestPayment(paymentMethodId, discountCode).observe(
            viewLifecycleOwner,
            Observer(
                DetailedPaymentResultHandler(paymentDetailFragment, this, paymentMethodId, discountCode, product)
            )
        )
    }
}
