/*
 * Shows a paged grid of products for the app named in the launch arguments, under a header with
 * that app's icon, name and identifier, and opens an invoice fragment over itself when a product
 * is clicked. onCreate copies the arguments into lateinit fields that onViewCreated and
 * loadChoiceData read later, so the arguments must be present or those reads throw. loadChoiceData
 * sends either the regular or the off-session product list into the one adapter that the
 * GridContainer shows, and a phone number fragment result runs it again. onHiddenChanged switches
 * the header button's focus as the invoice covers and uncovers this fragment.
 */
package app.payment

import app.purchase.PaymentCallingSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.adapters.ItemDiffCallback
import app.browse.GridContainer
import app.channel.ProductViewModel
import app.databinding.ImageTextItemBinding
import app.ui.rows.GridLayoutPresenter
import app.ui.rows.CardPresenter
import di.LazyFactory
import app.image.ImageLoader
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChoicePageFragment : PaymentBaseFragment() {

    private lateinit var mGridContainer : GridContainer
    lateinit var chooseProductInfoLayoutBinding: ImageTextItemBinding
    private lateinit var callingSource: PaymentCallingSource
    private lateinit var purchaseToken: String
    lateinit var appName: String
    private lateinit var appIcon: String
    private lateinit var packageName: String
    private lateinit var identifier: String
    private lateinit var sourceUserId: String
    private lateinit var payload: String
    private var isFromOffSession: Boolean = false
    /**
     * Created with the fragment rather than with its view, so the adapter and its loaded pages
     * outlive a view recreation, and every reload submits into it.
     */
    private val adapter = PagingDataAdapter(CardPresenter(7), ItemDiffCallback(4))
    private val viewModel: ProductViewModel by viewModels()
    var phoneNumber: String = ""
    /** The chosen product's title and number. */
    var selectedTitle: String = ""
    var selectedNumber: String = ""
    /**
     * Kept so that the next loadChoiceData call can cancel the previous collectors before it
     * starts new ones; without this, each phone number change would add another collector
     * submitting into the same adapter.
     */
    private var productsJob: Job? = null
    private var loadStateJob: Job? = null


    /**
     * Runs again each time the phone number changes; every call replaces the two collectors on
     * the view lifecycle scope.
     */
    fun loadChoiceData(packageName: String, userId: String, phoneNumber: String, isFromOffSession: Boolean) {
        // Shown at once, before the adapter reports any load state; the collector below then keeps
        // it in step with refresh.
        fragmentPaymentBaseBinding.paymentBaseProgressBarContainer.run {
            isVisible = true
        }
        val paymentInfoFlow = viewModel.paymentInfo().asFlow()
        // Off-session lists are keyed by phone number instead of user id; on the first call from
        // onViewCreated, phoneNumber still holds its empty default, so an empty number is sent
        // until a change_phone_number result arrives.
        val productsFlow = if(!isFromOffSession) {
            viewModel.getProductsList(packageName, userId)
        } else {
            viewModel.getOffSessionProviderProductsList(packageName, phoneNumber)
        }
        productsJob?.cancel()
        productsJob = viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is submitted until paymentInfo emits once; each later emission cancels the
            // inner collection and collects productsFlow again, so its value only triggers a
            // reload and is never read.
            paymentInfoFlow.collectLatest {
                productsFlow.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }
        loadStateJob?.cancel()
        loadStateJob = viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state drives the spinner, so appending further pages never shows
            // it.
            adapter.loadStateFlow.collectLatest { loadStates ->
                fragmentPaymentBaseBinding.paymentBaseProgressBarContainer.isVisible = loadStates.refresh is LoadState.Loading
            }
        }

    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or non-enum value falls back to UNKNOWN, and missing strings become empty;
            // if arguments is null, the whole block is skipped and every lateinit field here stays
            // unset.
            callingSource = it.getSerializable("calling_source") as? PaymentCallingSource ?: PaymentCallingSource.UNKNOWN
            purchaseToken = it.getString("purchase_token").orEmpty()
            appName = it.getString("app_name").orEmpty()
            appIcon = it.getString("app_icon").orEmpty()
            packageName = it.getString("package_name").orEmpty()
            identifier = it.getString("identifier").orEmpty()
            sourceUserId = it.getString("user_id").orEmpty()
            payload = it.getString("payload").orEmpty()
            isFromOffSession = it.getBoolean("is_from_off_session", false)
        }
    }

    override fun onHiddenChanged(hidden:Boolean) {
        // The invoice is added with hide() on this fragment, so hiding clears the button's
        // focusability at once, and returning with Back restores it only after 500 ms on the view
        // lifecycle scope.
        if(!hidden) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                chooseProductInfoLayoutBinding.button.isFocusable = true
            }
        } else {
            chooseProductInfoLayoutBinding.button.isFocusable = false
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chooseProductInfoLayoutBinding = ImageTextItemBinding.inflate(LayoutInflater.from(context))
        mGridContainer = GridContainer()
        loadChoiceData(packageName, sourceUserId, this.phoneNumber, isFromOffSession)
        val columnCount = adapter.size()
        val payContainer:ViewGroup = fragmentPaymentBaseBinding.paymentBasePayContainer
        mGridContainer.apply {
            configure(GridContainer.Config(columnCount, 1, true, true))
            viewHolder = presenter?.onCreateViewHolder(payContainer)
            payContainer.addView(viewHolder?.view)
            bind()
            selectionListener = OnItemViewSelectedListener { _, _, _, _ -> }
            // A plan opens its invoice over the plans; Back brings the plans back.
            clickListener = OnItemViewClickedListener { _, item, _, _ ->
                val product = item as? account.ProductInfo ?: return@OnItemViewClickedListener
                // A product without an id is sent as 0.
                val invoice = factory.FragmentFactory.newInvoiceFragment(
                    callingSource, app.payment2.CallingSource.VOD, product.id ?: 0, packageName, null, purchaseToken,
                    appName, sourceUserId, payload, identifier, 0, 0, null, phoneNumber, isFromOffSession, null, null, null, null
                )
                // Adding and hiding keeps this fragment and its loaded grid alive underneath, and
                // that is what makes onHiddenChanged fire in both directions.
                parentFragmentManager.beginTransaction().add(R.id.container, invoice, "InvoiceFragment")
                    .hide(this@ChoicePageFragment).addToBackStack("ChooseProductFragment").commit()
            }
        }
        mGridContainer.bindAdapter(adapter)

        fragmentPaymentBaseBinding.paymentBaseInfoContainer.addView(chooseProductInfoLayoutBinding.root)
        chooseProductInfoLayoutBinding.run {
            ImageLoader.load(iconView, appIcon, -1, -1)
            subtitleView.text = getString(R.string.application_name_alert_message_subtitle, appName)
            titleView.text = identifier
        }
        fragmentPaymentBaseBinding.paymentBasePayContainer.run {
            // The pay container must sit in a ConstraintLayout or this cast throws; only the top
            // margin is replaced, and assigning layoutParams back makes the change take effect.
            val params = layoutParams as ConstraintLayout.LayoutParams
            val topMargin = this@ChoicePageFragment.resources.getDimensionPixelSize(R.dimen._17)
            params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
            layoutParams = params
        }
        // Bound to viewLifecycleOwner, so the listener is dropped with the view; a result without
        // phone_number reloads with an empty number.
        parentFragmentManager.setFragmentResultListener("change_phone_number_request_key", viewLifecycleOwner) { _, result ->
            phoneNumber = result.getString("phone_number").orEmpty()
            loadChoiceData(packageName, sourceUserId, phoneNumber, isFromOffSession)
        }
        chooseProductInfoLayoutBinding.button.setOnClickListener {
            // Ends the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
        val name = appName
        val source = callingSource
        // The same event goes to both analytics sinks each time a view is created; the source is
        // the enum constant's name in lower case, so UNKNOWN is sent as unknown.
        LazyFactory.getAnalytics().logEvent("choice_page_view", bundleOf("app_name" to name, "source" to source.name.lowercase()))
        AppMetrica.reportEvent("choice_page_view", mapOf("app_name" to name, "source" to source.name.lowercase()))
    }
}
