/*
 * Packs one of several UI or data actions into a zero-argument function that can be handed on and
 * run later. The variant number fixed at construction picks the action, and invoke() casts
 * receiver, firstArg and secondArg to the types that action needs. Variants 0 and 1 return a new
 * RemotePagingSource; each other variant acts on a fragment, binding or activity and returns Unit.
 * Any variant outside 0 to 7 falls to the sign-on rejection branch, and arguments of the wrong
 * type fail with ClassCastException only when invoke() runs.
 */
package app.handlers

import account.PaymentProductOrder
import account.ProductInfo
import app.util2.reportActivationButtonClicked
import app.util2.reportActivationErrorType
import androidx.fragment.app.Fragment
import app.databinding.StepBarBinding2
import app.fragment.InflatedFragment
import app.paging.RemotePagingSource
import app.payment.CreditPaymentFragment
import app.payment.PaymentStatusParams
import app.payment.PaymentStatusScreen
import app.payment.loadPaymentStatus
import app.payment.activation.CreditActivationFragment
import app.payment.activation.OtpVerificationFragment
import app.sso.model.SsoResult
import app.sso.ui.ResultFragment
import ir.zenvovel.store.sso.presentation.view.SsoActivity
import java.util.regex.Pattern

/**
 * Deferred action chosen by [variant], run on [receiver] with up to two arguments.
 */
class ActionDispatcher : () -> Any? {
    @JvmField
    val variant: Int

    @JvmField
    val receiver: Any?

    @JvmField
    val secondArg: Any?

    @JvmField
    val firstArg: Any?

    constructor(receiver: Any?, fragment: Fragment?, text: String?, variant: Int) {
        // This constructor stores the text as firstArg and the fragment as secondArg, the reverse
        // of its parameter order.
        this.variant = variant
        this.receiver = receiver
        this.secondArg = fragment
        this.firstArg = text
    }

    override fun invoke(): Any? {
        return when (variant) {
            // Both paging variants pass the repository's service and the two strings on, and the
            // final 0 or 1 differs only by the repository type.
            0 -> RemotePagingSource(
                (receiver as PrimaryPagingRepository).service,
                firstArg as String?,
                secondArg as String?,
                0
            )
            1 -> RemotePagingSource(
                (receiver as SecondaryPagingRepository).service,
                firstArg as String?,
                secondArg as String?,
                1
            )
            2 -> {
                val text = firstArg as String?
                val params = secondArg as PaymentStatusParams?
                (receiver as PaymentStatusScreen).loadPaymentStatus(
                    text,
                    params
                )
                Unit
            }
            3 -> {
                // Nothing is requested when the order has no refId or the payment screen has no
                // payment type selected; the branch still returns Unit.
                val order = receiver as PaymentProductOrder
                val str: String? = order.refId
                if (str != null) {
                    val paymentScreen = firstArg as CreditPaymentFragment
                    val paymentType = paymentScreen.selectedPaymentType
                    if (paymentType != null) {
                        paymentScreen.requestPaymentWithDetails(
                            str,
                            order.productInfo,
                            paymentType,
                            secondArg as InflatedFragment?
                        )
                    }
                }
                Unit
            }
            4 -> {
                (receiver as CreditPaymentFragment).requestPayment(
                    firstArg as String?,
                    secondArg as ProductInfo?
                )
                Unit
            }
            5 -> {
                val binding = receiver as StepBarBinding2
                // The !! requires the input field's text to be non-null.
                val length = binding.inputField.text?.toString()?.length!!
                val creditActivationFragment = secondArg as CreditActivationFragment
                // The length is taken before trimming, so " 123456789" passes this check yet fails
                // the ten-digit pattern below and shows the invalid-code error.
                if (length < 10) {
                    creditActivationFragment.showError(
                        creditActivationFragment.getString(2131820939)
                    )
                } else {
                    val objStr = binding.inputField.text?.toString()?.trim()
                    if (objStr != null) {
                        val matcher = Pattern.compile("^\\d{10}$").matcher(objStr)
                        if (matcher.matches()) {
                            // The tenth digit is the check digit compared against the weighted sum
                            // below.
                            val numericValue = Character.getNumericValue(objStr[9])
                            // Check digit: weighted sum of the first nine digits modulo 11
                            var sum = 0
                            for (index in 0 until 9) {
                                // For 1234567891 the weights 10 down to 2 give
                                // 10+18+24+28+30+30+28+24+18 = 210.
                                sum += (10 - index) * Character.getNumericValue(objStr[index])
                            }
                            val remainder = sum % 11
                            // Remainders 0 and 1 must equal the check digit; remainders 2 to 10
                            // need digit plus remainder to be 11, so 210 % 11 = 1 accepts
                            // 1234567891, while a remainder of 3 would need a check digit of 8.
                            if ((remainder < 2 && remainder == numericValue) || (remainder >= 2 && numericValue + remainder == 11)) {
                                creditActivationFragment.submitNationalCode(
                                    objStr,
                                    firstArg as String?
                                )
                            } else {
                                creditActivationFragment.showError(
                                    creditActivationFragment.getString(2131820938)
                                )
                                reportActivationErrorType(
                                    "national_code_invalidate_error",
                                    "national_code#$objStr"
                                )
                            }
                        } else {
                            creditActivationFragment.showError(
                                creditActivationFragment.getString(2131820938)
                            )
                            reportActivationErrorType(
                                "national_code_invalidate_error",
                                "national_code#$objStr"
                            )
                        }
                    }
                }
                // Reported on every run of this branch, whether the code was accepted, rejected,
                // or skipped because the trimmed text was null.
                reportActivationButtonClicked("national_code")
                Unit
            }
            // Variants 6 and 7 make the same verifyOtp call with the same arguments.
            6 -> {
                (receiver as OtpVerificationFragment).verifyOtp(
                    firstArg as InflatedFragment?,
                    secondArg as Fragment?
                )
                Unit
            }
            7 -> {
                (receiver as OtpVerificationFragment).verifyOtp(
                    firstArg as InflatedFragment?,
                    secondArg as Fragment?
                )
                Unit
            }
            else -> {
                // The activity's result intent gets the REJECT status and message before being set
                // as the result, so the caller receives both extras when the activity finishes.
                val ssoActivity = receiver as SsoActivity
                val intent = ssoActivity.result
                val rejected = SsoResult.REJECT
                intent.putExtra(
                    "status_arg_key",
                    rejected.getStatus()
                )
                intent.putExtra(
                    "status_message_arg_key",
                    rejected.getMessage()
                )
                val title = (secondArg as ResultFragment).getString(2131821064)
                val message = rejected.getMessage()
                com.bumptech.glide.d_2.o(title, firstArg as String?, message)
                ssoActivity.setResult(123, ssoActivity.result)
                ssoActivity.finish()
                Unit
            }
        }
    }

    /**
     * This constructor keeps firstArg and secondArg in parameter order and accepts any types,
     * leaving the casts to invoke().
     */
    constructor(receiver: Any?, firstArg: Any?, secondArg: Any?, variant: Int) {
        this.variant = variant
        this.receiver = receiver
        this.firstArg = firstArg
        this.secondArg = secondArg
    }
}
