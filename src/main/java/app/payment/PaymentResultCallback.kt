/*
 * Handles the `UiState` results of several payment screens in one callback type, with `kind`
 * choosing the handler. Kind 0 handles an invoice order-info load, kind 1 a credit payment, kind 2
 * the user-info check after OTP activation, and every other kind an OTP verification reply.
 * `fragment`, `target` and `extra` are untyped and are cast differently per kind, so whoever
 * builds the callback must pass the matching types for that kind. Success paths add a result sheet
 * to `flContainerDialog`, send a permission-restricted broadcast or record an analytics event.
 * Network, timeout and offline states hand an `ActionDispatcher` built from the same inputs to a
 * helper.
 */
package app.payment

import app.api.ErrorCodeMapper
import account.OrderInfo
import account.ProductInfo
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.R
import app.util2.reportActivationError
import app.util2.reportPayment
import app.util2.reportPublicLoginPageView
import app.base.BaseActivity
import app.browse.ResultHandler
import app.fragment.InflatedFragment
import app.handlers.ActionDispatcher
import app.otp.ErrorCode
import app.otp.OtpVerifyResponse
import app.payment.activation.OtpFragmentAction
import app.payment.activation.OtpVerificationFragment
import app.payment2.PinMode
import app.payment2.PurchaseStatus
import app.payment2.TransactionType
import app.source.PaymentCallingSource
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.support.PackageUtils
import app.ui.PaymentState
import com.google.gson.Gson

/**
 * For kind 0, `target` is the order-info callback and `extra` is a String. For kind 1, they are
 * the `ProductInfo` and a String. For kind 2, they are the dialog and the next fragment. For other
 * kinds, `fragment` is the dialog, `target` is the OTP fragment and `extra` is the detail model.
 */
class PaymentResultCallback(
    val fragment: androidx.fragment.app.Fragment,
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Every kind casts `p1` to `UiState` first, so any other argument throws `ClassCastException`
     * before any UI changes.
     */
    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val baseUiState = p1 as UiState
                val frag = fragment as PaymentInvoiceFragment

                // The overlay is hidden before the state is examined, so it goes away in every
                // outcome, including the `FailureState` one, which does nothing else.
                frag.fragmentPaymentBaseBinding.paymentBaseProgressBarContainer.visibility = View.GONE
                val onOrderInfoResult = target as (OrderInfo?) -> Unit
                // A success whose data is null calls nothing.
                if (baseUiState is SuccessState) {
                    (baseUiState.data as OrderInfo?)?.let { onOrderInfoResult(it) }
                } else if (baseUiState is NetworkErrorState || baseUiState is TimeoutState || baseUiState is OfflineState) {
                    // The dispatcher gets the same `extra` string and result callback, with its
                    // own kind 2.
                    com.bumptech.glide.c_2.o(frag.parentFragmentManager, ActionDispatcher(frag, extra as String, onOrderInfoResult, 2))
                } else if (baseUiState is FailureState) {
                    // no-op
                }
            }
            1 -> {
                val baseUiState1 = p1 as UiState
                val frag1 = fragment as CreditPaymentFragment
                // Here `target` is product data, not a callback; when it is null only the
                // analytics report is skipped.
                val onProductInfoResult = target as ProductInfo?

                if (baseUiState1 is SuccessState) {
                    // With no payment arguments, a success does nothing beyond hiding the progress
                    // view below.
                    frag1.paymentMethodArgs?.let { payMethod ->
                        if (payMethod.callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            // Only the launcher detail page gets `RESULT_OK` set on the hosting
                            // activity.
                            frag1.requireActivity().setResult(Activity.RESULT_OK)
                        }
                        val headerTitle = frag1.getString(2131821075)
                        val contentText = if (payMethod.callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            frag1.getString(2131821009)
                        } else {
                            frag1.getString(2131820702, payMethod.purchaseToken)
                        }
                        // The description is picked in order: detail page first, then a null or
                        // empty token, and otherwise a template formatted with the token. For
                        // example, source = gateway with token "" takes the middle string.
                        val descText = if (payMethod.callingSource == PaymentCallingSource.LAUNCHER_DETAIL_PAGE) {
                            frag1.getString(2131821010)
                        } else if (payMethod.purchaseToken.isNullOrEmpty()) {
                            frag1.getString(2131821034)
                        } else {
                            frag1.getString(2131821035, payMethod.purchaseToken)
                        }
                        val purchaseModel = ShowResultFragment.newInstance(
                            payMethod.deepLink,
                            null,
                            headerTitle,
                            contentText,
                            descText,
                            null,
                            payMethod.callingSource,
                            PurchaseStatus.SUCCESS,
                            null
                        )
                        val fragManager = frag1.parentFragmentManager
                        val ft = fragManager.beginTransaction()
                        // The transaction is prepared before the sheet is added, then committed
                        // asynchronously.
                        PaymentState.prepareTransaction(ft)
                        // The sheet is added rather than replaced, so the current screen stays
                        // underneath it.
                        ft.add(R.id.flContainerDialog, purchaseModel, null)
                        ft.commit()

                        // Only receivers holding the given permission get this broadcast, which
                        // carries the pay-by-credit transaction type code.
                        val intent = Intent("ir.zenvovel.payment.transaction.Broadcast")
                        intent.putExtra("transaction_type", TransactionType.PAY_BY_CREDIT.type)
                        frag1.requireContext().sendBroadcast(intent, "ir.zenvovel.payment.permission.INTERNAL")

                        // The success event is reported only when product info was supplied.
                        if (onProductInfoResult != null) {
                            val sku = onProductInfoResult.supplier
                            val prodName = onProductInfoResult.title
                            val price = onProductInfoResult.price
                            val discount = onProductInfoResult.salePrice
                            val sourceType = frag1.paymentMethodArgs?.callingSource
                            reportPayment(sku, "pay_by_credit_succeed", prodName, price, discount, sourceType)
                        }
                    }
                } else if (baseUiState1 is NetworkErrorState || baseUiState1 is TimeoutState || baseUiState1 is OfflineState) {
                    com.bumptech.glide.c_2.o(frag1.parentFragmentManager, ActionDispatcher(frag1, extra as String, onProductInfoResult, 4))
                } else if (baseUiState1 is FailureState) {
                    val headerTitle1 = frag1.getString(2131820981)
                    val transactionHeaderTitle = frag1.getString(2131820982)
                    val transactionDescription = frag1.getString(2131820971)
                    // `hasDescription` holds the token, or "" when the arguments or the token are
                    // null, so a missing token and an empty token both pick the no-token text.
                    val hasDescription = frag1.paymentMethodArgs?.purchaseToken ?: ""
                    val description = if (hasDescription.isEmpty()) {
                        frag1.getString(2131821034)
                    } else {
                        frag1.getString(2131821035, frag1.paymentMethodArgs?.purchaseToken)
                    }
                    // The failure sheet gets no deep link, calling source or status, unlike the
                    // success sheet.
                    val purchaseDetailModel = ShowResultFragment.newInstance(
                        null,
                        null,
                        headerTitle1,
                        transactionHeaderTitle,
                        transactionDescription,
                        description,
                        null,
                        null,
                        null
                    )
                    val fm = frag1.parentFragmentManager
                    val ft1 = fm.beginTransaction()
                    PaymentState.prepareTransaction(ft1)
                    ft1.add(R.id.flContainerDialog, purchaseDetailModel, null)
                    ft1.commit()
                    // The close handler is attached after the commit, so it is in place by the
                    // time the user can close the sheet.
                    val backCallback = PurchaseDetailAction(purchaseDetailModel, 0)
                    purchaseDetailModel.closeHandler = PurchaseDetailCloseHandler(backCallback, false, purchaseDetailModel, 1)

                    if (onProductInfoResult != null) {
                        val sId = onProductInfoResult.supplier
                        val pId = onProductInfoResult.title
                        val price = onProductInfoResult.price
                        val discount = onProductInfoResult.salePrice
                        val paymentCallingSource = frag1.paymentMethodArgs?.callingSource
                        reportPayment(sId, "payment_failed", pId, price, discount, paymentCallingSource)
                    }
                }
                // This runs after every branch of kind 1; `binding!!` throws if the fragment's
                // view binding is already null.
                frag1.binding!!.paymentMethodSelectionProgressBarContainer.visibility = View.GONE
            }
            2 -> {
                val uiState = p1 as UiState
                val baseDialog = target as InflatedFragment
                val detailFragment = extra as androidx.fragment.app.Fragment
                val frag2 = fragment as OtpVerificationFragment

                // The check answers with the user's info: where the code sent by SMS came first, the
                // national code (and the terms) still wait, and the activation's own routing takes
                // the user on to them.
                val user = (uiState as? SuccessState)?.data as? app.payment2.UserInfo
                // When a national code is still required, the rest of this kind is skipped. The
                // dialog is handed to a helper, and the whole state goes to `ResultHandler` with
                // selector 13, so no broadcast or `finishActivation` happens.
                if (user?.nationalCodeRequired == true) {
                    com.bumptech.glide.c_2.f(baseDialog)
                    ResultHandler(frag2.requireActivity(), 13).invoke(uiState)
                    return Unit
                }
                // Otherwise, a success broadcasts activation and then shows `detailFragment`
                // through `showFragmentDelayed`.
                if (uiState is SuccessState) {
                    frag2.requireContext().sendBroadcast(
                        Intent("ir.zenvovel.payment.activation.Broadcast"),
                        "ir.zenvovel.payment.permission.INTERNAL"
                    )
                    frag2.finishActivation(baseDialog, detailFragment)
                } else if (uiState is NetworkErrorState || uiState is TimeoutState || uiState is OfflineState ||
                    uiState is FailureState
                ) {
                    // In this kind `FailureState` joins the network errors in the same dispatcher
                    // path; other states do nothing.
                    com.bumptech.glide.c_2.o(frag2.parentFragmentManager, ActionDispatcher(frag2, baseDialog, detailFragment, 6))
                    com.bumptech.glide.c_2.f(baseDialog)
                }
            }
            else -> {
                val uiState2 = p1 as UiState
                val dialog = fragment as InflatedFragment
                val otpFragment = target as OtpVerificationFragment

                if (uiState2 is SuccessState) {
                    // A success with a null response leaves the dialog as it is.
                    val response = uiState2.data as OtpVerifyResponse?
                    if (response != null) {
                        val status = response.errorCode
                        // A missing status is handled like any other non-OK result
                        val mappedError = if (status != null) ErrorCodeMapper.fromName(status) else null
                        if (mappedError == ErrorCode.OK) {
                            val purchaseDetailModel = extra as PurchaseDetailModel
                            // With an existing pass code, activation finishes at once. Without
                            // one, the PIN-creation screen is opened with its mode code and a
                            // credit-payment flag.
                            if (otpFragment.hasPassCode) {
                                otpFragment.requireContext().sendBroadcast(
                                    Intent("ir.zenvovel.payment.activation.Broadcast"),
                                    "ir.zenvovel.payment.permission.INTERNAL"
                                )
                                otpFragment.finishActivation(dialog, purchaseDetailModel)
                            } else {
                                val intent = Intent()
                                intent.putExtra("pinMode", PinMode.CREATE_PASS_CODE.code)
                                intent.putExtra("isCreditPayment", true)
                                intent.component = ComponentName.unflattenFromString(
                                    "ir.zenvovel.launcher/ir.zenvovel.launcher.ui.activities.CreateProfilePinActivity"
                                )
                                try {
                                    // When the launcher is null, the safe call skips the launch
                                    // without error. A missing activity is passed to
                                    // `handleActivityNotFound`, and any other exception is only
                                    // printed.
                                    otpFragment.pinLauncher?.launch(intent)
                                } catch (e: ActivityNotFoundException) {
                                    PackageUtils.handleActivityNotFound(otpFragment.requireContext())
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                                // The dialog is dismissed whether or not the launch worked. The
                                // dispatcher with kind 7 is then stored as the action to run once
                                // a PIN exists.
                                dialog.dismiss()
                                otpFragment.pendingAction = ActionDispatcher(otpFragment, dialog, purchaseDetailModel, 7)
                            }
                            // These lines run for both pass-code branches: the detail model's
                            // close handler is replaced, and the otp page view is reported.
                            val closeAction = OtpFragmentAction(otpFragment, 0)
                            purchaseDetailModel.closeHandler = PurchaseDetailCloseHandler(closeAction, false, purchaseDetailModel, 1)
                            reportPublicLoginPageView("otp")
                        } else {
                            // Any non-OK or unmapped status closes the dialog and passes the
                            // activity to a helper.
                            com.bumptech.glide.c_2.f(dialog)
                            val context = otpFragment.context
                            if (context != null) {
                                com.bumptech.glide.c_2.z(context as BaseActivity)
                            }
                        }
                    }
                } else if (uiState2 is NetworkErrorState || uiState2 is TimeoutState || uiState2 is OfflineState) {
                    com.bumptech.glide.c_2.f(dialog)
                    // Unlike the success path, these states use `OtpFragmentAction` kind 1, not
                    // `ActionDispatcher`.
                    com.bumptech.glide.c_2.o(otpFragment.parentFragmentManager, OtpFragmentAction(otpFragment, 1))
                } else if (uiState2 is FailureState) {
                    com.bumptech.glide.c_2.f(dialog)
                    val msg = uiState2.errorBody
                    var errInfo: OtpVerifyResponse? = null
                    if (msg != null) {
                        try {
                            // A body that cannot be read or parsed leaves `errInfo` null, which
                            // falls through to the generic handling below.
                            errInfo = Gson().fromJson(msg.readContent(), OtpVerifyResponse::class.java)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                    if (errInfo != null) {
                        val paramCode = errInfo.code
                        if (paramCode != null) {
                            val code = paramCode.toInt()
                            // Only `WRONG_OTP` returns early: it shows the OTP error and reports
                            // the entered code, so the generic handler is skipped. Every other
                            // code falls through to it.
                            if (ErrorCodeMapper.fromCode(code) == ErrorCode.WRONG_OTP) {
                                otpFragment.onWrongOtp()
                                // `binding!!` throws if the view is gone.
                                val inputOtp = otpFragment.binding!!.otpInput.otp.toString()
                                reportActivationError("wrong_otp", "otp", inputOtp)
                                return Unit
                            }
                        }
                    }
                    val context = otpFragment.context
                    if (context != null) {
                        com.bumptech.glide.c_2.z(context as BaseActivity)
                    }
                } else {
                    // Any other state type, including a loading one, only closes the dialog.
                    com.bumptech.glide.c_2.f(dialog)
                }
            }
        }
        return Unit
    }
}

// The OTP step's members under the names this callback reads them by.
private fun OtpVerificationFragment.finishActivation(dialog: InflatedFragment, next: androidx.fragment.app.Fragment) =
    showFragmentDelayed(dialog, next)

/**
 * Maps the name this callback uses to the fragment's error display.
 */
private fun OtpVerificationFragment.onWrongOtp() = showOtpError()

/** The activity-result launcher that opens the launcher's PIN screen (its result runs onVerified). */
@Suppress("UNCHECKED_CAST")
private val OtpVerificationFragment.pinLauncher
    get() = activityResultLauncher as androidx.activity.result.ActivityResultLauncher<Intent>?

/** What runs once the PIN screen returns RESULT_OK. */
private var OtpVerificationFragment.pendingAction: (() -> Any?)?
    get() = onVerified
    set(value) {
        // The setter wraps the action so that it returns Unit, discarding its result; assigning
        // null clears `onVerified`.
        onVerified = value?.let { action -> { action(); Unit } }
    }

/**
 * `string()` reads the whole body and closes it, so the error body can be read only once.
 */
private fun okhttp3.ResponseBody.readContent(): String = string()
