/*
 * Turns each state emitted by the fragment's purchaseViewModel.uiState into changes on a
 * PaymentInvoiceFragment, running every step inside with(fragment) so bare names such as binding,
 * mainAdapter and productOrder are the fragment's members. collectLatest cancels the handling of a
 * state when a newer one arrives, so only the newest state is carried through. A success builds
 * the invoice grid once (while mainAdapter is empty), updates the voucher entries, stores the
 * order in productOrder and either fills the invoice card or, for an order already paid, shows a
 * dialog and logs an event. Offline, timeout and network-error states hand over a reload of the
 * payment status; a failure parses the error body and either shows a limitation dialog or finishes
 * the activity.
 */
package app.payment

import P5.g_2
import account.OrderInfo
import account.PaymentProductOrder
import analytics.PaymentEventLogger
import android.support.v4.media.session.a_2
import android.text.Html
import android.view.View
import androidx.leanback.widget.ObjectAdapter
import app.browse.ConcatObjectAdapter
import app.payment2.OrderResult
import app.payment2.PaymentType
import app.payment2.PurchaseStatus
import app.purchase.PaymentCallingSource
import app.browse.GridContainer
import app.payment2.PaymentStatus
import app.payment2.VoucherCodeInfo
import app.wrapper.ErrorCode
import app.wrapper.ErrorResponse
import app.purchases.SuccessState
import app.purchases.FailureState
import app.purchases.OfflineState
import app.purchases.NetworkErrorState
import app.purchases.TimeoutState
import com.bumptech.glide.c_2
import com.google.gson.Gson
import io.sentry.hints.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集 PurchaseViewModel 的 UI 状态并更新发票页面。
 *
 * 状态分支：
 * - [SuccessState]：渲染卡片列表 + 优惠券状态 + 发票明细；订单已成功时显示提示对话框
 * - [OfflineState] / [TimeoutState] / [NetworkErrorState]：重试
 * - [FailureState]：解析错误信息，分发到 VOD 限制对话框或通用错误提示
 */
class PaymentStateCollector(private val fragment: PaymentInvoiceFragment) {

    /**
     * 开始收集 PurchaseViewModel 状态。
     */
    suspend fun collect(scope: CoroutineScope): Unit {
        fragment.purchaseViewModel.uiState.collectLatest { uiState ->
            with(fragment) {
                when (uiState) {
                    is SuccessState -> {
                        // ordeInfo is null when result is not a PaymentProductOrder; data, its
                        // orderInfo, is the same object that it.orderInfo refers to below and
                        // feeds the voucher and invoice steps, separate from the data declared
                        // inside the grid-setup block.
                        val ordeInfo = uiState.result as? PaymentProductOrder
                        val data = ordeInfo?.orderInfo
                        // The grid is built only while mainAdapter has no items; once the two
                        // items are added below, later emissions skip straight to the updates, so
                        // the presenter view is attached to the container just once.
                        if (isZeroCount(mainAdapter)) {
                            val data = uiState.result as? PaymentProductOrder
                            val isSMS = data?.isSmsPayment ?: false
                            // productOrder here is the fragment's stored order, which this branch
                            // reassigns only further down, so within this pass it still holds
                            // whatever was stored before.
                            val voucherCodeStatus = productOrder?.orderInfo?.voucherCodeStatus
                            // The list always has two entries: HEADER at index 0 and one kind at
                            // index 1, with USED taking priority over SMS, then OTHER; e.g. a used
                            // voucher on an SMS payment still yields USED.
                            val list = listOf(ItemKind.HEADER, if(voucherCodeStatus == OrderInfo.VoucherCodeStatus.USED) ItemKind.USED else if (isSMS) ItemKind.SMS else ItemKind.OTHER)
                            // numberColumns is therefore 2, one column per entry.
                            val numberColumns = list.size


                            mGridContainer.configure(
                                GridContainer.Config(
                                    numberColumns, 4, true, false
                                )
                            )
                            // The view holder is created by the grid's presenter against the
                            // container and stored on mGridContainer so later code can reach its
                            // gridView; with a null presenter the holder stays null.
                            binding.paymentBasePayContainer.let {
                                val viewHolder = mGridContainer.presenter?.onCreateViewHolder(it)
                                mGridContainer.viewHolder = viewHolder
                                it.addView(viewHolder?.view)
                            }

                            // Initialisation follows the view-holder assignment above, then one
                            // InvoiceCardClickListener instance is set on both the container and
                            // the presenter so either click path reaches the same handler.
                            mGridContainer.initGridView()
                            val clickListener = InvoiceCardClickListener(this)
                            mGridContainer.itemClickListener = clickListener
                            mGridContainer.presenter?.onItemViewClickedListener = clickListener

                            binding.paymentBasePayContainer.visibility = View.VISIBLE
                            // Items are inserted at index 0 before binding, and the
                            // ConcatObjectAdapter lists mainAdapter's entries ahead of
                            // secondaryAdapter's, so voucher entries appear after the header and
                            // payment card.
                            mainAdapter.addAll(0, list)
                            mGridContainer.bindAdapter(ConcatObjectAdapter(arrayOf<ObjectAdapter>(mainAdapter, secondaryAdapter)))
                        }
                        // Runs on every success emission, including the one that just built the
                        // grid: with a used voucher, index 1 is overwritten with USED and only
                        // that position is re-notified, which relies on mainAdapter already
                        // holding two items.
                        if(uiState.result is PaymentProductOrder && (uiState.result as PaymentProductOrder).orderInfo?.voucherCodeStatus == OrderInfo.VoucherCodeStatus.USED){
                            mainAdapter.replace(1, ItemKind.USED)
                            mainAdapter.notifyArrayItemRangeChanged(1, 1)

                            // When data is null secondaryAdapter is left as is; otherwise it is
                            // emptied first so it ends with exactly one VoucherCodeInfo, with a
                            // missing code or name replaced by an empty string.
                            data?.let {
                                if (!isZeroCount(secondaryAdapter)) {
                                    secondaryAdapter.clear()
                                }
                                secondaryAdapter.add(VoucherCodeInfo(it.voucherCode ?: "", it.voucherName ?: ""))
                                // Restore focus to the first item of the invoice grid
                                mGridContainer.viewHolder?.gridView?.setSelectedPosition(0)
                            }
                        }

                        // Every success shows the pay container and hides the progress bar,
                        // whether or not the grid was built in this pass.
                        binding.paymentBasePayContainer.visibility = View.VISIBLE
                        binding.paymentBaseProgressBarContainer.visibility = View.GONE

                        (uiState.result as? PaymentProductOrder)?.let {
                            // The fragment's productOrder is replaced only when result is a
                            // PaymentProductOrder; other results leave it and the invoice card
                            // untouched.
                            productOrder = it
                            val st = it.orderStatus
                            // A null orderStatus counts as not successful, so the invoice is
                            // rendered; only a status whose Int value equals
                            // SUCCESSFUL_ORDER.result takes the already-paid dialog path below.
                            if (st == null || st.toInt() != OrderResult.SUCCESSFUL_ORDER.result) {
                                val paymentProductOrder = uiState.result as? PaymentProductOrder

                                invoiceInfoLayoutBinding.run {
                                    // From the launcher detail page the title is the bare product
                                    // name; elsewhere it is a formatted string of name and detail,
                                    // with detail blanked for PAY_PER_VIEW and the whole title
                                    // empty when context is null.
                                    invoiceInfoCardTitle.text =
                                        if (callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                                            paymentProductOrder?.productInfo?.productName ?: ""
                                        } else {
                                            context?.getString(2131821094,paymentProductOrder?.productInfo?.productName ?: "",
                                                if (paymentType == PaymentType.PAY_PER_VIEW)  "" else paymentProductOrder?.productInfo?.detail ?: ""
                                            ) ?: ""
                                        }

                                    // Each amount field follows one pattern: a missing value gives
                                    // empty text, otherwise the formatted string, a dimension size
                                    // and the bare number are passed to a_2.c, whose return
                                    // becomes the text.
                                    invoiceInfoCardOrderAmount.text = if (it.orderInfo?.grossAmount != null) {
                                        val text =
                                            getString(2131820783, it.orderInfo!!.grossAmount.toString())
                                        a_2.c(
                                            invoiceInfoCardOrderAmount.resources.getDimensionPixelSize(2131100020),
                                            text,
                                            it.orderInfo!!.grossAmount.toString()
                                        )
                                    } else ""

                                    val purchaseGrossAmount = it.orderInfo?.grossAmount ?: 0
                                    val purchaseDiscountAmount = it.orderInfo?.discountAmount ?: 0
                                    // discount is gross minus discountAmount, with missing values
                                    // counted as 0; e.g. gross 100 and discountAmount 80 give 20.
                                    val discount = (purchaseGrossAmount - purchaseDiscountAmount)

                                    // When data is null the discount row keeps its earlier
                                    // visibility. A positive discount is shown unless the voucher
                                    // is used and unchanged: gross 100, discountAmount 80, status
                                    // USED and isVoucherCodeChanged null give GONE, while
                                    // isVoucherCodeChanged true shows 20.
                                    if (data != null){
                                        invoiceInfoCardOrderDiscountContainer.visibility =  if (discount > 0){
                                            val isVoucherCodeStatusUsed = it.orderInfo?.voucherCodeStatus == OrderInfo.VoucherCodeStatus.USED
                                            val voucherCodeIsChanged = data.isVoucherCodeChanged == true
                                            if (isVoucherCodeStatusUsed && voucherCodeIsChanged.not()) View.GONE else {
                                                val text = getString(2131820783, discount.toString())
                                                invoiceInfoCardOrderDiscount.text = a_2.c(invoiceInfoCardOrderDiscount.resources.getDimensionPixelSize(2131100020), text, discount.toString())
                                                View.VISIBLE
                                            }
                                        } else View.GONE
                                    }


                                    invoiceInfoCardNetAmount.text = if (it.orderInfo?.netAmount != null) {
                                        val text =
                                            getString(2131820783, it.orderInfo!!.netAmount.toString())
                                        a_2.c(
                                            invoiceInfoCardNetAmount.resources.getDimensionPixelSize(2131100020),
                                            text,
                                            it.orderInfo!!.netAmount.toString()
                                        )
                                    } else ""

                                    invoiceInfoCardVoucherLabel.text = invoiceInfoCardVoucherLabel.context.getString(2131821113)

                                    // If the code changed, voucherAmount is used; else a used code
                                    // shows gross minus discountAmount; otherwise the row is
                                    // hidden with value 0. E.g. unchanged, USED, gross 100,
                                    // discountAmount 70 gives 30 and a visible row; a changed code
                                    // with voucherAmount 0 hides the row and leaves the text
                                    // empty.
                                    if (data != null){
                                        val grossAmount= data.grossAmount ?: 0
                                        val (visibility, value) =
                                            if (data.isVoucherCodeChanged == true){
                                                val value = data.voucherAmount ?: 0
                                                Pair(value > 0, value)
                                            } else{
                                                if (data.voucherCodeStatus == OrderInfo.VoucherCodeStatus.USED){
                                                     val  discountAmount = data.discountAmount ?: 0

                                                     val value = (grossAmount - discountAmount)
                                                    Pair(value > 0, value)
                                                } else Pair(
                                                    first = false,
                                                    second = 0
                                                )
                                            }

                                        invoiceInfoCardVoucherAmountContainer.visibility = if (visibility) View.VISIBLE else View.GONE

                                        invoiceInfoCardVoucherAmount.text = if (value != 0) {
                                            val text = getString(2131820783,value.toString() )
                                            a_2.c(
                                                invoiceInfoCardVoucherAmount.resources.getDimensionPixelSize(2131100020),
                                                text,
                                                value.toString()
                                            )
                                        } else ""
                                    }

                                    // purchaseProfit is gross minus discountAmount plus
                                    // voucherAmount, missing parts as 0, and 0 when orderInfo is
                                    // null; e.g. 100 - 80 + 10 = 30, which makes the row visible.
                                    val purchaseProfit = it.orderInfo?.let { info ->
                                        val gross = info.grossAmount ?: 0
                                        val discountValue = info.discountAmount ?: 0
                                        val voucherValue = info.voucherAmount ?: 0
                                        gross - discountValue + voucherValue
                                    } ?: 0
                                        invoiceInfoCardPurchaseProfitContainer.visibility = if (purchaseProfit > 0) View.VISIBLE else View.GONE
                                    // The profit text depends on totalAmount being present rather
                                    // than on the profit's own inputs, so a known total with zero
                                    // profit still formats 0 while the row stays hidden.
                                    invoiceInfoCardPurchaseProfit.text = if (it.orderInfo?.totalAmount != null) {
                                        val text =
                                            getString(2131820783, purchaseProfit.toString())
                                        a_2.c(
                                            invoiceInfoCardPurchaseProfit.resources.getDimensionPixelSize(2131100020),
                                            text,
                                            purchaseProfit.toString()
                                        )
                                    } else ""
                                    // The total passes dimension 2131100022 to a_2.c, where the
                                    // other amounts pass 2131100020.
                                    invoiceInfoCardTotalAmount.text = if (it.orderInfo?.totalAmount != null) {
                                        val text =
                                            getString(2131820783, it.orderInfo!!.totalAmount.toString())
                                        a_2.c(
                                            invoiceInfoCardTotalAmount.resources.getDimensionPixelSize(2131100022),
                                            text,
                                            it.orderInfo!!.totalAmount.toString()
                                        )
                                    } else ""
                                }

                            } else {
                                // Already-paid path: the message always embeds purchaseToken,
                                // while the extra description uses a token-free string when the
                                // token is null or empty.
                                val title = getString(2131820973)
                                val message = getString(2131821018, purchaseToken)
                                val descriptions1 = if (purchaseToken.isNullOrEmpty()) getString(
                                    2131821034
                                ) else getString(2131821035, purchaseToken)

                                val dialog = i_2.i(
                                    productId = productId,
                                    title = title,
                                    message = message,
                                    descriptions1 = descriptions1,
                                    source = callingSource,
                                    purchaseStatus = PurchaseStatus.ALREADY_SUCCESS
                                )
                                // commitNow adds the dialog synchronously without a back-stack
                                // entry, unlike the limitation dialog further down, which is
                                // committed asynchronously and can be popped.
                                parentFragmentManager.beginTransaction().run {
                                    add(2131362541, dialog)
                                    commitNow()
                                }

                                // The event is logged only when productInfo is present, after the
                                // dialog has been committed.
                                it.productInfo?.let { v ->
                                    PaymentEventLogger.logPaymentEvent(
                                        purchaseToken,
                                        callingSource = callingSource,
                                        screenName = "pay_has_already_been_made",
                                        paymentProduct = v.productName,
                                        paymentPricing = v.pricingName,
                                        paymentOption = v.optionName,
                                    )
                                }
                            }
                        }
                    }

                    is OfflineState, is TimeoutState, is NetworkErrorState -> {
                        // Progress is hidden first; the block passed to c_2.o reloads the payment
                        // status for the fragment's current identifier.
                        binding.paymentBaseProgressBarContainer.visibility = View.GONE
                        c_2.o(parentFragmentManager) {
                            loadPaymentStatus(identifier = identifier)
                        }
                    }

                    is FailureState -> {
                        binding.paymentBaseProgressBarContainer.visibility = View.GONE
                        // The error body is read with string() and parsed into ErrorResponse; any
                        // exception, including a malformed body, is printed and yields null, which
                        // leads to the generic path at the end.
                        val errorCode = uiState.errorBody?.let {
                            try {
                                Gson().fromJson(it.string(), ErrorResponse::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }

                        if (errorCode != null) {
                            // A missing code becomes -1 before lookup; every type other than
                            // VOD_LIMITATION_ERROR goes to the else branch.
                            val errorType = ErrorCode.fromCode(errorCode.code ?: -1)
                            when (errorType) {
                                ErrorCode.VOD_LIMITATION_ERROR -> {
                                    // Title, message and description each fall back to an empty
                                    // string when detail or the field is null before HTML parsing;
                                    // title and description pass through g_2.A as plain strings,
                                    // while the message stays the Spanned from Html.fromHtml.
                                    val message = g_2.A(Html.fromHtml(
                                        when {
                                            errorCode.detail == null || errorCode.detail?.title == null -> ""
                                            else -> errorCode.detail!!.title!!
                                        }, Html.FROM_HTML_MODE_COMPACT
                                    ).toString())

                                    val description = Html.fromHtml(
                                        when {
                                            errorCode.detail == null || errorCode.detail?.message == null -> ""
                                            else -> errorCode.detail!!.message!!
                                        }, Html.FROM_HTML_MODE_COMPACT
                                    )
                                    val descriptions1 = g_2.A(Html.fromHtml(
                                        when (val text = errorCode.detail?.description) {
                                            null -> ""
                                            else -> text
                                        },
                                        Html.FROM_HTML_MODE_COMPACT
                                    ).toString())

                                    val dialog = i_2.i(
                                        title = message,
                                        message = description,
                                        descriptions1 = descriptions1,
                                    )

                                    // replace swaps out whatever fragment sits in that container,
                                    // and the back-stack entry lets back navigation restore it.
                                    parentFragmentManager.beginTransaction().run {
                                        addToBackStack(null)
                                        replace(2131362541, dialog)
                                        commit()
                                    }
                                }

                                else -> {
                                    // With a context, c_2.x receives it and a string resource; the
                                    // activity is finished either way, which requires the fragment
                                    // to be attached.
                                    context?.run {
                                        c_2.x(this, 2131821096)
                                    }
                                    requireActivity().finish()
                                }
                            }
                        } else {
                            // Same handling as the unrecognised-code branch, for bodies that are
                            // missing or could not be parsed.
                            context?.run {
                                c_2.x(this, 2131821096)
                            }
                            requireActivity().finish()
                        }
                    }
                    // loading: the invoice's own collector shows the progress
                    else -> {}
                }
            }
        }
    }

}
