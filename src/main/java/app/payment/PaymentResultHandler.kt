/*
 * Turns one payment UiState into screen changes for either the credit flow or the voucher flow, as
 * chosen by which constructor built the handler and recorded in kind. Both constructors store the
 * same request inputs, so a network, timeout or offline state can hand them to a ResultAction,
 * whose invoke repeats the request through requestPaymentWithDetails or submitVoucher. Success and
 * failure states build a ShowResultFragment, commit it on the payment fragment's parent fragment
 * manager, and report through reportPayment or reportVoucherCodeApplied. Voucher failures may
 * instead show input errors or finish the activity. Only the credit path hides the progress
 * container, and it does so after every state.
 */
package app.payment

import ir.zenvovel.store.R
import app.api.ErrorCodeMapper
import android.app.Activity
import android.content.Intent
import android.view.View
import account.OrderInfo
import account.ProductInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.util2.reportPayment
import app.util2.reportVoucherCodeApplied
import app.coroutines.CoroutineLauncher
import app.fragment.InflatedFragment
import app.error.ErrorCode
import app.error.ErrorResponse
import app.payment2.PaymentType
import app.payment2.PurchaseStatus
import app.payment2.VoucherError
import app.payment2.VoucherErrors
import app.source.PaymentCallingSource
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.ui.TransactionAnimations
import com.bumptech.glide.c_2
import com.google.gson.Gson
import io.sentry.hints.i_2

/**
 * Handles the state of a payment request: shows the result screen, offers a retry or reports
 * voucher errors, depending on the state and on which payment fragment started the request.
 */
@Suppress("DEPRECATION", "kotlin:S1192")
class PaymentResultHandler : (Any?) -> Unit {

    /**
     * Credit form. data4 holds the ProductInfo that is used both for payment reports and for the
     * retry action.
     */
    constructor(
        fragment: InflatedFragment?,
        paymentFragment: CreditPaymentFragment,
        phoneNumber: String?,
        ozonPaymentId: String?,
        productInfo: ProductInfo?,
    ) {
        kind = 0
        session = fragment
        fragment2 = paymentFragment
        data2 = phoneNumber
        data3 = ozonPaymentId
        data4 = productInfo
    }

    /**
     * Voucher form. data4 holds a String that invoke casts back and forwards to submitVoucher,
     * through ResultAction, as its bundle argument.
     */
    internal constructor(
        fragment: InflatedFragment?,
        paymentFragment: VoucherFragment,
        phoneNumber: String?,
        ozonPaymentId: String?,
        bundle: String?,
    ) {
        kind = 1
        session = fragment
        fragment2 = paymentFragment
        data2 = phoneNumber
        data3 = ozonPaymentId
        data4 = bundle
    }

    /**
     * May be null. On voucher success a null value skips the waiting dialog, and on the credit
     * path it is still passed to c_2.f.
     */
    val session: InflatedFragment?
    val fragment2: Fragment
    /**
     * data2 and data3 are only read to forward them unchanged into a retry ResultAction, in the
     * positions the request methods expect.
     */
    val data2: String?
    val data3: String?
    val data4: Any?
    val kind: Int

    /**
     * arg must be a UiState, and any other value fails the cast. Kind 0 runs the credit path, and
     * every other kind value runs the voucher path, because the when has only 0 and else.
     */
    override fun invoke(arg: Any?) {
        // Typed as Any so each branch can cast it to the fragment type its constructor accepted.
        val fragment: Any = fragment2
        when (kind) {
            // Credit payment
            0 -> {
                val state = arg as UiState
                val paymentFragment = fragment as CreditPaymentFragment
                val productInfo = data4 as ProductInfo?
                if (state is SuccessState) {
                    // If paymentMethodArgs is null, a success shows and reports nothing, but the
                    // progress container below is still hidden.
                    val result = paymentFragment.paymentMethodArgs
                    result?.let { r ->
                        val callingSource = r.callingSource
                        // Only a launch from the launcher detail page sets RESULT_OK on the
                        // activity and switches both content texts to the launcher-specific ones.
                        if (callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            paymentFragment.requireActivity().setResult(Activity.RESULT_OK)
                        }
                        val charge = paymentFragment.getString(R.string.charge_to_user_account)
                        val description = r.purchaseToken.orEmpty()
                        val content = if (callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            paymentFragment.getString(R.string.message_launcher_purchase_successful)
                        } else {
                            paymentFragment.getString(R.string.charge_result_content, description)
                        }
                        val bigContent = if (callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            paymentFragment.getString(R.string.message_launcher_payment_successful)
                        } else {
                            // Example: a null purchaseToken gives description "", which selects
                            // the plain server-sent message. A token "A1" gives the message
                            // formatted with A1 as the order reference.
                            if (description.isEmpty()) paymentFragment.getString(R.string.information_was_sent_to_the_server)
                            else paymentFragment.getString(R.string.information_was_sent_to_the_server_with_order_reference_id, description)
                        }
                        val resultFragment = ShowResultFragment.newInstance(
                            r.title,
                            null,
                            charge,
                            content,
                            bigContent,
                            null,
                            r.callingSource,
                            PurchaseStatus.SUCCESS,
                            null
                        )
                        val transaction = paymentFragment.parentFragmentManager.beginTransaction()
                        TransactionAnimations.setDefaultAnimations(transaction)
                        // The success screen is added over the payment fragment without a
                        // back-stack entry, unlike both failure screens below.
                        transaction.add(R.id.fragment_container, resultFragment, null)
                        transaction.commit()
                        c_2.f(session)
                        val intent = Intent("ir.zenvovel.payment.transaction.Broadcast")
                        intent.putExtra("transaction_type", PaymentType.PAY_BY_CREDIT.type)
                        // The second argument is a receiver permission, so only receivers holding
                        // it get the broadcast that a credit payment succeeded.
                        paymentFragment.requireContext().sendBroadcast(intent, "ir.zenvovel.payment.permission.INTERNAL")
                        // The report needs product details, so a null productInfo skips it while
                        // the screen and the broadcast still happen.
                        productInfo?.let {
                            reportPayment(
                                it.supplier,
                                "pay_by_credit_succeed",
                                it.title,
                                it.price,
                                it.salePrice,
                                r.callingSource,
                            )
                        }
                    }
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    c_2.f(session)
                    // The dialog receives a ResultAction built from the same session, fragment,
                    // phone number, payment id and product info. Invoking it calls
                    // requestPaymentWithDetails again with those values.
                    c_2.o(
                        paymentFragment.parentFragmentManager,
                        ResultAction(
                            session,
                            paymentFragment,
                            data2,
                            data3,
                            productInfo,
                        ),
                    )
                } else if (state is FailureState) {
                    // The error body is parsed as JSON; a missing or malformed body yields null
                    // and is shown as a generic payment failure.
                    val body = state.errorBody
                    val errorBody: ErrorResponse? = if (body != null) {
                        try {
                            Gson().fromJson(body.string(), ErrorResponse::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else null
                        // A missing body or code maps through -1, so it falls into the generic
                        // payment-failed branch unless -1 is itself a known code.
                        when (ErrorCodeMapper.fromCode(errorBody?.faultCode ?: -1)) {
                            // Here replace takes the payment fragment out of the container, and
                            // the back-stack entry lets the back action restore it.
                            ErrorCode.NOT_VALID_ORDER -> {
                                val resultFragment = ShowResultFragment.newInstance(
                                    null,
                                    null,
                                    paymentFragment.getString(R.string.purchase_is_not_available),
                                    paymentFragment.getString(R.string.please_try_again_or_ticket_introduction),
                                    paymentFragment.getString(R.string.inquire),
                                    if (paymentFragment.paymentMethodArgs?.purchaseToken.isNullOrEmpty()) paymentFragment.getString(R.string.information_was_sent_to_the_server) else paymentFragment.getString(R.string.information_was_sent_to_the_server_with_order_reference_id, paymentFragment.paymentMethodArgs?.purchaseToken),
                                    null,
                                    null,
                                    null
                                )
                                val transaction = paymentFragment.parentFragmentManager.beginTransaction()
                                TransactionAnimations.setDefaultAnimations(transaction)
                                transaction.replace(R.id.fragment_container, resultFragment, null)
                                transaction.addToBackStack("ShowResultFragment")
                                transaction.commit()
                                // Unlike the generic failure, this screen wires both a primary and
                                // a secondary action, built from two different CreditPaymentAction
                                // variants.
                                val action = CreditPaymentAction(paymentFragment, 2)
                                resultFragment.onPrimaryAction = ResultButtonListener(action, false, resultFragment, 1)
                                resultFragment.onSecondaryAction = CreditPaymentAction(paymentFragment, 0)
                                c_2.f(session)
                                // Reported as pay_time_expired, so this error code is kept apart
                                // from the generic payment_failed report below.
                                productInfo?.let { p ->
                                    reportPayment(p.supplier, "pay_time_expired", p.title, p.price, p.salePrice, paymentFragment.paymentMethodArgs?.callingSource)
                                }
                            }
                            else -> {
                                val resultFragment = ShowResultFragment.newInstance(
                                    null,
                                    null,
                                    paymentFragment.getString(R.string.payment_failed),
                                    paymentFragment.getString(R.string.please_try_again_later_or_ticket_introduction),
                                    paymentFragment.getString(R.string.inquire),
                                    if (paymentFragment.paymentMethodArgs?.purchaseToken.isNullOrEmpty()) paymentFragment.getString(R.string.information_was_sent_to_the_server) else paymentFragment.getString(R.string.information_was_sent_to_the_server_with_order_reference_id, paymentFragment.paymentMethodArgs?.purchaseToken),
                                    null,
                                    null,
                                    null
                                )
                                val transaction = paymentFragment.parentFragmentManager.beginTransaction()
                                TransactionAnimations.setDefaultAnimations(transaction)
                                transaction.add(R.id.fragment_container, resultFragment, null)
                                transaction.addToBackStack("ShowResultFragment")
                                // The add and the remove share one back-stack entry. Popping it
                                // removes the result screen and re-adds the payment fragment, so
                                // the back action returns to the form.
                                transaction.remove(paymentFragment)
                                transaction.commit()
                                val action = CreditPaymentAction(paymentFragment, 1)
                                resultFragment.onPrimaryAction = ResultButtonListener(action, false, resultFragment, 1)
                                c_2.f(session)
                                productInfo?.let { p ->
                                    reportPayment(p.supplier, "payment_failed", p.title, p.price, p.salePrice, paymentFragment.paymentMethodArgs?.callingSource)
                                }
                            }
                        }
                } else {
                    // A state that is none of success, connection problem or failure only passes
                    // session to c_2.f, then falls through to hiding the progress container.
                    c_2.f(session)
                }
                // Reached after every credit branch. binding!! throws if the fragment has no
                // binding at that moment.
                val h = paymentFragment.binding!!
                val v = h.paymentMethodSelectionProgressBarContainer
                v.visibility = View.GONE
            }
            // Voucher payment
            else -> {
                val state = arg as UiState
                val paymentFragment = fragment as VoucherFragment
                if (state is SuccessState) {
                    val sessionFragment = session
                    // With a null session no dialog is shown, but the success task is still
                    // launched and receives the null value.
                    sessionFragment?.show(paymentFragment.parentFragmentManager, "WaitingDialogFragment")
                    // Launched in the view lifecycle scope, so the task is cancelled if the
                    // fragment's view is destroyed before the task ends.
                    CoroutineLauncher.launch(
                        paymentFragment.viewLifecycleOwner.lifecycleScope,
                        null,
                        null,
                        PaymentSuccessTask(state, paymentFragment, sessionFragment, null),
                        3,
                    )
                    // If voucherArguments is missing, the voucher report is skipped, while the
                    // dialog and the task are unaffected.
                    val result = paymentFragment.voucherArguments
                    if (result != null) {
                        // Example: a null state.data gives t3 = 0 and t4 = 0. Data of any type
                        // other than OrderInfo fails the cast.
                        val t3 = (state.data as OrderInfo?)?.totalPrice ?: 0
                        val t4 = (state.data as OrderInfo?)?.netSalesPrice ?: 0
                        reportVoucherCodeApplied(
                            result.appName,
                            t3,
                            t4,
                            result.productName,
                        )
                    }
                } else if (state is NetworkErrorState || state is TimeoutState || state is OfflineState) {
                    // The retry uses the generic ResultAction form with kind 1. Its invoke casts
                    // the fragment back to VoucherFragment and calls submitVoucher with data2,
                    // data3, the data4 string and session.
                    c_2.o(
                        paymentFragment.parentFragmentManager,
                        ResultAction(
                            paymentFragment,
                            data2,
                            data3,
                            data4 as String?,
                            session,
                            1,
                        ),
                    )
                } else if (state is FailureState) {
                    // A failure without a code shows nothing and leaves the voucher screen as it
                    // is.
                    val errorCode = state.code
                    if (errorCode != null) {
                        when (ErrorCodeMapper.fromCode(errorCode.toInt())) {
                            ErrorCode.INVALID_VOUCHER_CODE -> {
                                val body = state.errorBody
                                // A null or unparsable body leaves errorBody null, and the loop
                                // below then shows no message for any entry.
                                val errorBody: VoucherErrors? = if (body != null) {
                                    try {
                                        Gson().fromJson(body.string(), VoucherErrors::class.java)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                } else null
                                // When the code is HIGHER_THAN_MIN_PRICE, only the matching entry
                                // shows its message together with the amount, and the exact-match
                                // check is skipped. Any other code shows only the entry whose code
                                // matches.
                                for (error in VoucherError.values()) {
                                    if (errorBody != null) {
                                        val code = errorBody.errorType
                                        if (code != null && code == VoucherError.HIGHER_THAN_MIN_PRICE.code) {
                                            // Example: an errorType equal to the
                                            // HIGHER_THAN_MIN_PRICE code with minimumPrice 50000
                                            // shows that entry's message, with the result of
                                            // a_2.i(50000) as its argument. If minimumPrice is
                                            // null, no message is shown at all, because every
                                            // entry reaches continue.
                                            val amount = errorBody.minimumPrice
                                            if (amount != null && error.code == code) {
                                                paymentFragment.showInputError(
                                                    error.messageResId,
                                                    android.support.v4.media.session.a_2.i(amount.toInt()),
                                                )
                                            }
                                            continue
                                        }
                                    }
                                    // Reached only when errorType is not the HIGHER_THAN_MIN_PRICE
                                    // code. If several entries share the matched code,
                                    // showInputError runs once for each of them.
                                    if (errorBody != null) {
                                        val code = errorBody.errorType
                                        if (code != null && error.code == code) {
                                            paymentFragment.showInputError(error.messageResId, null)
                                        }
                                    }
                                }
                            }
                            else -> {
                                // Any code that ErrorCodeMapper maps to something other than
                                // INVALID_VOUCHER_CODE closes the activity. The c_2.x call runs
                                // only while the fragment has a context.
                                paymentFragment.context?.let { c_2.x(it, 2131821096) }
                                paymentFragment.requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
