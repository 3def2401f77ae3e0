/*
 * Shows a voucher entry page inside the StyledDialogFragment containers: an info pane with a
 * message, plus an optional QR code and discount link, and an input pane with an edit text and a
 * submit button. onAttach fetches the OrderObservable from the application graph, and onCreate
 * unpacks VoucherFragmentArgumentsData from the arguments. onViewCreated inflates fresh bindings,
 * opens a WebSocket session when a refId is present and logs a page view. A submitted code goes
 * through ProductViewModel.applyVoucher to PaymentResultHandler. onDestroy cancels the timer and
 * closes the socket.
 */
package app.payment

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.channel.ProductOrderViewModel
import app.channel.ProductViewModel
import app.databinding.ButtonEditTextBinding
import app.databinding.ConstraintTextBinding
import app.fragment.InflatedFragment
import app.login.FunctionObserver
import order.OrderObservable
import app.preferences.FeatureFlags
import app.tabs.InputTextWatcher
import app.ui.rows.FocusChangeListener
import app.util.Logger2
import app.util2.requestByCode
import di.LazyFactory
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.App
import java.net.URI
import java.net.URISyntaxException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class VoucherFragment : StyledDialogFragment() {

    /**
     * The order trigger of the app graph, shared with the invoice; set when the page is attached.
     */
    var voucherHelper: OrderObservable? = null

    lateinit var voucherInputContainerBinding: ButtonEditTextBinding
    lateinit var voucherRightContainerBinding: ConstraintTextBinding

    /**
     * Replaced on each onViewCreated; the previous client is closed first, so this fragment keeps
     * at most one session open.
     */
    var webSocketClient: WebSocketClient? = null
    /**
     * Cancelled in onDestroy if set.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Set to true by showInputError.
     */
    var hasInputError: Boolean = false

    /**
     * Null when there are no arguments or the stored parcelable is of another type.
     */
    var voucherArguments: VoucherFragmentArgumentsData? = null

    companion object {

        /**
         * 10 seconds becomes 10000 ms; used as the socket connect timeout.
         */
        val TIMEOUT_MS: Int = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds.toInt()
    }

    private val discountViewModel: ProductViewModel by viewModels()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity.
     */
    private val voucherViewModel1: ProductOrderViewModel by activityViewModels()

    fun showInputError(messageRes: Int, formatArg: String?) {
        val binding = voucherInputContainerBinding
        hasInputError = true
        val label = binding.textView
        label.visibility = View.VISIBLE
        // With a format argument the message is formatted with it, e.g. getString(res, "ABC");
        // with null the plain string is used.
        label.text = formatArg?.let { getString(messageRes, it) } ?: getString(messageRes)
        val editText = binding.editText
        editText.setBackgroundResource(2131165592)
        editText.requestFocus()
    }

    fun submitVoucher(voucherCode: String?, packageName: String?, sku: String?, loadingDialog: InflatedFragment?) {
        // loadingDialog may be null, as in submit; the result goes to PaymentResultHandler with
        // the same code, package and sku.
        discountViewModel.applyVoucher(voucherCode, packageName, sku).observe(
            viewLifecycleOwner,
            FunctionObserver(10, PaymentResultHandler(loadingDialog, this, voucherCode, packageName, sku)),
        )
    }

    /** Retry of a voucher request (PhoneNumberAction kind 6): the code again, for this screen's package and sku. */
    fun submit(voucherCode: String) = submitVoucher(voucherCode, voucherArguments?.packageName, voucherArguments?.sourceSku, null)

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application is not App.
        val graph = (context.applicationContext as App).generatedComponent() as app.installer.SingletonComponent
        voucherHelper = graph.orderObservable.get() as OrderObservable
    }

    /** The bindings are inflated in onViewCreated, fresh for each new view, before any view callback reads them. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The safe cast gives null rather than throwing when the stored parcelable has another
            // type.
            voucherArguments = bundle.getParcelable<Parcelable>("voucher_fragment") as? VoucherFragmentArgumentsData
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Failures while closing the socket are swallowed, so teardown still finishes.
        countDownTimer?.cancel()
        try {
            webSocketClient?.close(0)
        } catch (_: Exception) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflated without a parent and added to the base containers further down, after the
        // listeners are set.
        voucherInputContainerBinding = ButtonEditTextBinding.inflate(layoutInflater)
        voucherRightContainerBinding = ConstraintTextBinding.inflate(layoutInflater)
        try {
            // Closes a socket left from an earlier view before a new one may be opened.
            webSocketClient?.close(0)
        } catch (_: Exception) { }
        webSocketClient = null
        val fragment = InflatedFragment()
        val rightBinding = voucherRightContainerBinding
        // A null discount flag counts as false and selects the second message.
        val hasDiscount = voucherArguments?.isSupplierDiscountActive == true
        val msg = if (hasDiscount) getString(2131821125) else getString(2131821124)
        rightBinding.textView.setText(msg)

        val inputBinding = voucherInputContainerBinding
        val editText = inputBinding.editText
        editText.requestFocus()
        editText.addTextChangedListener(InputTextWatcher(this, editText))
        editText.setOnFocusChangeListener(FocusChangeListener(this, editText, 1))

        val args = voucherArguments
        val refId = args?.refId
        // The socket is opened only for a purchase reference, which is sent as a header.
        if (refId != null) {
            // Socket session tied to this purchase reference
            try {
                val url = URI("wss://pay.service.example/ws/atv/discount/")
                val client = WebSocketClient(url, this, 1)
                webSocketClient = client
                // The connect timeout is 10000 ms, the read timeout 60000 ms and the ping interval
                // 5000 ms.
                client.setConnectTimeout(TIMEOUT_MS)
                val readMs = 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                client.setReadTimeout(readMs.toInt())
                val key = FeatureFlags.getSessionKey()
                // A missing session key is sent as an empty header value.
                client.addHeader("session-key", key ?: "")
                client.addHeader("ref-id", refId)
                client.setPingInterval(5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
                client.connect()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

        }


        val button = inputBinding.button
        Logger2.pulse(button, 1.08f, 1.08f, 8)
        button.setOnClickListener(ItemBinding(inputBinding, this, fragment, 1))

        val container = containerBinding()
        container.paymentBaseInfoContainer.addView(voucherRightContainerBinding.root)
        container.paymentBasePayContainer.addView(voucherInputContainerBinding.root)
        // Without a link, the QR image and link text keep their layout defaults; the code is drawn
        // square, with the same dimension for both sides.
        voucherArguments?.discountLink?.let { link ->
            val qrCode = voucherRightContainerBinding.imageView
            qrCode.requestByCode(
                link,
                resources.getDimensionPixelSize(2131101027),
                resources.getDimensionPixelSize(2131101027),
            )
            voucherRightContainerBinding.textView2.setText(link)
        }

        // The same event goes to both analytics sinks, with a null app or product name sent as "".
        voucherArguments?.let { arguments ->
            val app = App.instance
            val analytics = LazyFactory.getAnalytics()
            val appName = arguments.appName
            val title = arguments.productName
            val bundle = bundleOf(
                "app_name" to (appName ?: ""),
                "title" to (title ?: ""),
            )
            analytics.logEvent("voucher_page_view", bundle)
            val params = mapOf(
                "app_name" to (appName ?: ""),
                "title" to (title ?: ""),
            )
            AppMetrica.reportEvent("voucher_page_view", params)
        }
    }

}
