/*
 * Shows the invoice for a purchase: onCreate reads the order parameters from the arguments, and
 * onViewCreated places an order through the activity-scoped order view model and reacts to its
 * state. A success state stores the returned order and, when that order names a supplier, fetches
 * the product's info and then its status, showing the pay container only for products that aren't
 * blocked. A failure state shows a toast and finishes the activity. PaymentStateCollector follows
 * the same state in a second coroutine, and the page view is logged both to the app's analytics
 * and to AppMetrica.
 */
package app.payment

import app.browse.GridContainer
import account.PaymentProductOrder
import app.channel.ProductOrderViewModel
import app.channel.ProductViewModel
import app.ui.rows.CardPresenter
import app.databinding.DetailItemBinding
import order.OrderObservable as ProductOrderObservable
import app.payment2.PaymentType
import app.purchase.PaymentCallingSource
import app.state.FailureState
import app.state.LoadingState
import app.state.SuccessState
import ir.zenvovel.store.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import di.LazyFactory
import dagger.hilt.android.AndroidEntryPoint
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaymentInvoiceFragment : PaymentBaseFragment() {

    /**
     * Set in onAttach from the application's component, which runs before onViewCreated observes
     * it.
     */
    @Inject
    lateinit var productOrderObservable: ProductOrderObservable

    lateinit var invoiceInfoLayoutBinding: DetailItemBinding
    lateinit var mGridContainer: GridContainer
    var productOrder: PaymentProductOrder? = null
    var callingSource: PaymentCallingSource? = null

    var productId: Int? = null
    var packageName: String? = null
    var sourceSku: String? = null
    var purchaseToken: String? = null
    var appName: String? = null
    var userId: String? = null
    var payload = ""
    var identifier = ""

    /**
     * -1 stands for a price or discount absent from the arguments, matching the defaults used when
     * reading them.
     */
    var price = -1
    var discount = -1
    /**
     * Starts as UNKNOWN, but onCreate replaces it with null when arguments exist and lack a
     * PaymentType under product_type.
     */
    var productType: PaymentType? = PaymentType.UNKNOWN
    var phoneNumber = ""
    /**
     * When true, the order is placed with off-session pricing from the product id and phone
     * number, even without a purchase token.
     */
    var isFromOffSession = false

    /** The subscription's end date for the success message (TaskCallback kind 7); nothing fills it yet. */
    var validUntil: String? = null
    /** The paid app's package, given to the result sheet first (as the credit handlers do). */
    val source: String? get() = packageName

    /** The base layout's binding and the product type, under the names the state collector reads. */
    val binding get() = fragmentPaymentBaseBinding
    val paymentType: PaymentType? get() = productType

    /** The state collector's retry after a connection failure: the order is placed again (PaymentFlowRunnable kind 1). */
    fun loadPaymentStatus(identifier: String) {
        PaymentFlowRunnable(this, 1)()
    }

    /** True while the adapter holds no rows; the state collector builds the invoice grid only then. */
    fun isZeroCount(adapter: androidx.leanback.widget.ObjectAdapter): Boolean = adapter.size() == 0

    /**
     * The four titles default to empty strings and are sent only by the purchase-gateway pricing
     * call.
     */
    var titleFa = ""
    var titleEn = ""
    var titleAr = ""
    var titleTr = ""


    val mainAdapter = androidx.leanback.widget.ArrayObjectAdapter(CardPresenter(8))
    val secondaryAdapter = androidx.leanback.widget.ArrayObjectAdapter(
        CardPresenter(13)
    )
    /**
     * Scoped to the activity, so its state is shared with the activity's other fragments and
     * outlives this fragment's view.
     */
    val purchaseViewModel: ProductOrderViewModel by activityViewModels()
    private val invoiceViewModel: ProductViewModel by viewModels()

    /**
     * Observes product info with the view's lifecycle. A product that isn't blocked triggers a
     * status request whose success shows the pay container, while a blocked one shows a snackbar
     * and finishes the activity. Each call adds another observer, so every success state of the
     * order leads to a further request.
     */
    internal fun fetchInvoice(packageName: String) {
        invoiceViewModel.fetchProductInfo(packageName).observe(viewLifecycleOwner) { state ->
            when (state) {
                is WrappedResponse.Loading -> {
                    baseBinding().paymentBaseProgressBarContainer.visibility = View.VISIBLE
                }

                is WrappedResponse.Success -> {
                    if (!state.value.product.isItemBlocked) {
                        // The premium flag passed to the callback is ignored; any successful
                        // status shows the pay container.
                        loadPaymentStatus(packageName) {
                            baseBinding().paymentBasePayContainer.visibility = View.VISIBLE
                        }
                    } else {
                        Snackbar.make(
                            requireContext(),
                            requireView(),
                            getString(R.string.package_blocked_message),
                            Snackbar.LENGTH_LONG
                        ).show()
                        baseBinding().paymentBaseProgressBarContainer.visibility = View.GONE
                        requireActivity().finish()
                    }
                }

                is WrappedResponse.Failure -> {
                    // Failure only hides the progress, so the pay container keeps its current
                    // visibility.
                    baseBinding().paymentBaseProgressBarContainer.visibility = View.GONE
                }

                is WrappedResponse.Empty -> {}
            }
        }
    }

    /**
     * Shows the progress before observing and hides it on success or failure; Loading and Empty
     * leave it showing, and onStatusLoaded runs only on success.
     */
    private fun loadPaymentStatus(packageName: String, onStatusLoaded: (Boolean) -> Unit) {
        baseBinding().paymentBaseProgressBarContainer.visibility = View.VISIBLE

        invoiceViewModel.fetchProductStatus(packageName).observe(viewLifecycleOwner) { status ->
            when (status) {
                is WrappedResponse.Loading -> {}

                is WrappedResponse.Success -> {
                    baseBinding().paymentBaseProgressBarContainer.visibility = View.GONE
                    onStatusLoaded(status.value.isPremiumEnable)
                }

                is WrappedResponse.Failure -> {
                    baseBinding().paymentBaseProgressBarContainer.visibility = View.GONE
                }

                is WrappedResponse.Empty -> {}
            }
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // @AndroidEntryPoint's field injection: the order observable of the app graph
        val graph = (context.applicationContext as ir.zenvovel.store.App).generatedComponent() as app.installer.SingletonComponent
        productOrderObservable = graph.orderObservable.get() as ProductOrderObservable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default and productId stays null, so
        // onViewCreated places no order; with arguments but no product_id it becomes 0, and an
        // order can still be placed with id 0.
        arguments?.let {
            callingSource = it.getSerializable("calling_source") as? PaymentCallingSource
            val creditServiceCallingSource = it.getSerializable("credit_service_calling_source")

            productId = it.getInt("product_id", 0)
            packageName = it.getString("package_name")
            sourceSku = it.getString("source_sku")
            purchaseToken = it.getString("purchase_token")
            appName = it.getString("app_name")
            userId = it.getString("user_id")
            // Missing payload and identifier become empty strings, unlike the other strings, which
            // stay null.
            payload = it.getString("payload") ?: ""
            identifier = it.getString("identifier") ?: ""
            price = it.getInt("price", -1)
            discount = it.getInt("discount", -1)
            it.getInt("debt_amount_key", 0)
            it.getInt("credit_amount_key", 0)
            it.getInt("next_credit_key", 0)
            productType = it.getSerializable("product_type") as? PaymentType
            phoneNumber = it.getString("phone_number_key") ?: ""
            isFromOffSession = it.getBoolean("is_from_off_session", false)
            titleFa = it.getString("title_fa") ?: ""
            titleEn = it.getString("title_en") ?: ""
            titleAr = it.getString("title_ar") ?: ""
            titleTr = it.getString("title_tr") ?: ""
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val inflater = LayoutInflater.from(context)
        invoiceInfoLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.invoice_info_layout, null, false)

        val layoutParams = baseBinding().paymentBasePayContainer.layoutParams as ConstraintLayout.LayoutParams

        // Without a context the top margin falls back to 0.
        layoutParams.topMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin_mlm) ?: 0
        baseBinding().paymentBasePayContainer.layoutParams = layoutParams

        mGridContainer = GridContainer()
        // The product id is the first argument of the off-session and non-gateway calls; the
        // gateway call does not receive it.
        productId?.let { deviceId ->
            if (purchaseToken?.isNotEmpty() == true || isFromOffSession) {
                // INVISIBLE keeps the pay container's space in the layout until a successful
                // status request in fetchInvoice makes it visible.
                baseBinding().paymentBasePayContainer.visibility = View.INVISIBLE
                baseBinding().paymentBaseProgressBarContainer.visibility = View.VISIBLE

                // Off-session pricing takes precedence over any calling source.
                if (isFromOffSession) {
                    purchaseViewModel.placeOrderWithOffSessionPricing(
                        deviceId,
                        phoneNumber
                    )
                } else
                    when (callingSource) {

                        // This call takes no product id but adds the type's value (null when the
                        // type is null) and the four titles; here payload precedes identifier,
                        // while the two other calls pass identifier first.
                        PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY -> {
                            purchaseViewModel.placeOrderWithPricing(
                                purchaseToken,
                                sourceSku,
                                packageName,
                                userId,
                                payload,
                                identifier,
                                price,
                                discount,
                                productType?.value,
                                titleFa,
                                titleEn,
                                titleAr,
                                titleTr
                            )
                        }

                        PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING -> {
                            purchaseViewModel.placeOrderWithPricing(
                                deviceId,
                                purchaseToken,
                                sourceSku,
                                packageName,
                                userId,
                                identifier,
                                payload,
                                price,
                                discount
                            )
                        }

                        else -> {
                            // Any other calling source, null included, places a plain order
                            // without price, discount or titles.
                            purchaseViewModel.placeOrder(
                                deviceId,
                                purchaseToken,
                                sourceSku,
                                packageName,
                                userId,
                                identifier,
                                payload
                            )
                        }
                    }

            } else {
                // Without a token and outside the off-session flow no order is placed here, and
                // the pay container keeps its visibility.
                context?.let {
                    com.bumptech.glide.c_2.y(it, getString(R.string.unknown_message))
                }
            }

        }

        productOrderObservable.orderSubmitted.observe(viewLifecycleOwner) {
            // A true trigger places the order again and resets the trigger (VoucherRevokeAction kind 0).
            VoucherRevokeAction(this, 0)(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            purchaseViewModel.state
                .collect { state ->
                    when (state) {
                        is LoadingState -> {
                            baseBinding().paymentBaseProgressBarContainer.visibility = View.VISIBLE
                        }

                        is SuccessState -> {
                            // Null data sets productOrder to null and fetches nothing, data of
                            // another type makes the cast throw, and an order without a supplier
                            // fetches nothing.
                            productOrder = state.data as PaymentProductOrder?
                            productOrder?.productInfo?.supplier?.let { packageName ->
                                fetchInvoice(packageName)
                            }
                        }

                        is FailureState -> {
                            // Any failure shows a fixed short toast and then finishes the whole
                            // activity, not only this fragment.
                            Toast.makeText(
                                requireContext(),
                                "خطا در دریافت قیمت",
                                Toast.LENGTH_SHORT
                            ).show()
                            requireActivity().finish()
                        }

                        else -> {}
                    }
                }

        }
        // The invoice's cards and amounts follow the same order state (PaymentStateCollector).
        viewLifecycleOwner.lifecycleScope.launch { PaymentStateCollector(this@PaymentInvoiceFragment).collect(this) }
        // The invoice layout was inflated without a parent, so it is attached to the base
        // container here, after both collectors are launched.
        baseBinding().paymentBaseContainer.addView(invoiceInfoLayoutBinding.root)

        // Read once when the view is created; the title comes from whatever order productOrder
        // holds at that moment and may be null.
        val tit = appName
        val title = productOrder?.productInfo?.title
        val source = callingSource

        // The same three values go to both analytics calls: a missing app name or title becomes an
        // empty string, and a missing calling source becomes UNKNOWN.
        LazyFactory.getAnalytics().logEvent(
            "invoice_page_view", bundleOf(
                "app_name" to (tit ?: ""),
                "title" to (title ?: ""),
                "source" to (source ?: PaymentCallingSource.UNKNOWN),
            )
        )
        AppMetrica.reportEvent(
            "invoice_page_view", mapOf(
                "app_name" to (tit ?: ""),
                "title" to (title ?: ""),
                "source" to (source ?: PaymentCallingSource.UNKNOWN),
            )
        )
    }
}
