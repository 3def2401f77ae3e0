/*
 * Turns each UI state from a verification request into the next screen, a dialog or a log event,
 * in one of two roles picked by kind. In role 0 it answers the national-code check started by
 * CreditActivationFragment.submitNationalCode, which passes the fragment as context and its
 * loading dialog as extra. In the other role, context must be a ResultHandler that receives parsed
 * SsoResult values, and extra an SsoActivity whose fragment manager hosts the retry dialog. The
 * constructor fields are untyped, so a mismatch between kind and the objects passed shows up only
 * as a ClassCastException when a state arrives.
 */
package app.payment.activation

import analytics.Logger2
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.InflatedFragment
import app.payment.ButtonAction
import app.payment.InvoiceListener
import app.payment2.ActivationResult
import app.payment2.CallingSource
import app.sso.ui.SsoCallback
import app.model.SsoResult
import com.google.gson.Gson
import errors.ErrorCode
import errors.ErrorResponse
import ir.zenvovel.store.R
import ir.zenvovel.store.sso.presentation.view.SsoActivity
import app.browse.ResultHandler
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState

/**
 * Holds only its constructor values and keeps nothing between calls, so each emitted state is
 * handled on its own.
 */
class ActivationResultHandler(
    val context: Any,
    val extra: Any,
    val nationalCode: String,
    val phoneNumber: String,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Kind 0 handles the national-code check for a CreditActivationFragment; any other kind
     * handles an SSO result through the SSO screen's ResultHandler.
     */
    override fun invoke(state: Any?) {
        when (kind) {
            0 -> handleNationalCode(state)
            else -> handleSsoResult(state)
        }
    }

    private fun handleNationalCode(state: Any?) {
        // Casting null to the non-null UiState throws, so the observer must never deliver null
        // here.
        val uiState = state as UiState
        val loading = extra as InflatedFragment
        val creditFrag = context as CreditActivationFragment
        when (uiState) {
            is SuccessState -> {
                // Missing values fall back to OTHER and ACTIVATION_FROM_LAUNCHER so the terms
                // screen always receives both keys.
                val source = creditFrag.creditServiceCallingSource ?: CallingSource.OTHER
                val result = creditFrag.paymentActivationResult ?: ActivationResult.ACTIVATION_FROM_LAUNCHER
                // The terms page gets the six argument keys that CreditActivationFragment.onCreate
                // reads, so the values this screen received are carried forward to the next step.
                val fragment: Fragment = TermsPageFragment()
                val bundle = Bundle()
                bundle.putSerializable("credit_service_calling_source", source)
                bundle.putSerializable("payment_activation_result_key", result)
                bundle.putInt("credit_amount_key", creditFrag.creditAmount)
                bundle.putInt("next_credit_key", creditFrag.nextCredit)
                bundle.putBoolean("has_pass_code_status", creditFrag.hasPassCodeStatus)
                bundle.putString("payload", creditFrag.payload)
                fragment.arguments = bundle
                // Passing false adds the terms page without a back-stack entry.
                creditFrag.replaceFragment(loading, fragment, false)
                Logger2.logEvent("national_code")
            }
            is NetworkErrorState, is TimeoutState, is OfflineState -> {
                // Network, timeout and offline failures share one path: the loading dialog goes to
                // c_2.f, then a DialogActionCallback of kind 0, carrying the entered code and
                // phone, goes with the parent fragment manager to c_2.o.
                com.bumptech.glide.c_2.f(loading)
                com.bumptech.glide.c_2.o(creditFrag.parentFragmentManager, DialogActionCallback(creditFrag, nationalCode, phoneNumber, 0))
            }
            is FailureState -> {
                com.bumptech.glide.c_2.f(loading)
                // Stays null when the body is absent or is not valid JSON for ErrorResponse; the
                // exception is only printed.
                var errorResponse: ErrorResponse? = null
                val body = uiState.errorBody
                if (body != null) {
                    try {
                        errorResponse = Gson().fromJson(body.string(), ErrorResponse::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // -1 stands in when no error code could be read, for example when the body is
                // plain text that Gson cannot parse.
                val errorCode = errorResponse?.code() ?: -1

                // Four codes get a dedicated result screen; any other code goes to the dialog path
                // with DialogActionCallback kind 1 instead of kind 0.
                when (ErrorCode.fromCode(errorCode)) {
                    ErrorCode.TOO_MANY_REQUESTS -> {
                        val title = creditFrag.getString(R.string.too_many_request)
                        // The function_soon text is formatted into the description, and the same
                        // text is passed again with the message to a_2.G.
                        val message = creditFrag.getString(
                            R.string.error_too_many_request_description,
                            creditFrag.getString(R.string.function_soon)
                        )
                        val highlight = creditFrag.getString(R.string.function_soon)
                        val errorFragment = app.payment.ShowResultFragment.newInstance(
                            null,
                            null,
                            title,
                            android.support.v4.media.session.a_2.G(message, highlight),
                            creditFrag.getString(2131821034),
                            null
                        )
                        // Result screens for these codes are added without a back-stack entry,
                        // because replaceHost is false.
                        creditFrag.replaceFragment(loading, errorFragment, false)
                        // The logged value joins both inputs with '#'; for example, code 123 and
                        // phone 456 give "123#456".
                        Logger2.logError("limited_entering_national_code", "national_code", "$nationalCode#${phoneNumber}")
                    }
                    // This code and USER_WITH_NATIONAL_CODE_EXISTS build identical screens and
                    // differ only in the logged event name.
                    ErrorCode.NATIONAL_CODE_EXISTS -> {
                        val title = creditFrag.getString(R.string.haveServicePayment)
                        val errorFragment = app.payment.ShowResultFragment.newInstance(
                            null,
                            null,
                            title,
                            creditFrag.getString(R.string.serviceAlreadyAttached),
                            creditFrag.getString(2131821034),
                            null
                        )
                        creditFrag.replaceFragment(loading, errorFragment, false)
                        Logger2.logError("credit_service_already_activated", "national_code", "$nationalCode#${phoneNumber}")
                    }
                    ErrorCode.USER_WITH_NATIONAL_CODE_EXISTS -> {
                        val title = creditFrag.getString(R.string.haveServicePayment)
                        val errorFragment = app.payment.ShowResultFragment.newInstance(
                            null,
                            null,
                            title,
                            creditFrag.getString(R.string.serviceAlreadyAttached),
                            creditFrag.getString(2131821034),
                            null
                        )
                        creditFrag.replaceFragment(loading, errorFragment, false)
                        Logger2.logError("limitation_on_submitting_national_code", "national_code", "$nationalCode#${phoneNumber}")
                    }
                    ErrorCode.SHAHKAR_CONTRADICTION -> {
                        val title = creditFrag.getString(2131820894)
                        // A "0" is prefixed to phoneNumber for display, so 123 becomes 0123, in
                        // the same way the label in CreditActivationFragment.onViewCreated is
                        // built from the stripped stored number.
                        val message = creditFrag.getString(R.string.shahkar_error, "0$phoneNumber")
                        val fragment = app.payment.ShowResultFragment.newInstance(
                            null,
                            null,
                            title,
                            android.support.v4.media.session.a_2.G(message, "0$phoneNumber"),
                            creditFrag.getString(R.string.try_again),
                            creditFrag.getString(R.string.cancel)
                        )
                        // This is the only result screen with two buttons and a back listener;
                        // InvoiceListener wraps a ButtonAction bound to the same fragment.
                        fragment.backListener = InvoiceListener(ButtonAction(fragment, 1), false, fragment, 1)
                        // Unlike the other outcomes, true puts this screen on the back stack.
                        creditFrag.replaceFragment(loading, fragment, true)
                        Logger2.logError("mismatch_between_national_code_and_mobile_number", "national_code", "$nationalCode#${phoneNumber}")
                    }
                    else -> {
                        // No result screen replaces the form here; the loading dialog was already
                        // handed to c_2.f above.
                        com.bumptech.glide.c_2.o(creditFrag.parentFragmentManager, DialogActionCallback(creditFrag, nationalCode, phoneNumber, 1))
                    }
                }
            }
            else -> {
                // Any other UiState only hands the loading dialog to c_2.f and changes nothing
                // else.
                com.bumptech.glide.c_2.f(loading)
            }
        }
    }

    /**
     * Any SsoResult obtained, from a success payload or parsed from an error body, goes to the
     * ResultHandler; the retry dialog appears only when a failure yields no result or the
     * connection failed.
     */
    private fun handleSsoResult(state: Any?) {
        val uiState = state as UiState
        val callback = context as ResultHandler
        if (uiState is SuccessState) {
            // A success whose data is null is ignored, with neither callback nor dialog; data of
            // any other type than SsoResult throws on the cast.
            val result = uiState.data as SsoResult?
            if (result != null) {
                callback.invoke(result)
            }
        } else if (uiState is FailureState) {
            var result: SsoResult? = null
            val body = uiState.errorBody
            if (body != null) {
                try {
                    // An error body is read as an SsoResult; if it is missing or fails to parse,
                    // the retry dialog is shown instead.
                    result = Gson().fromJson(body.string(), SsoResult::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (result != null) {
                callback.invoke(result)
            } else {
                val activity = extra as SsoActivity
                com.bumptech.glide.c_2.o(activity.supportFragmentManager, SsoCallback(activity, nationalCode, phoneNumber, callback))
            }
        } else if (uiState is NetworkErrorState || uiState is TimeoutState || uiState is OfflineState) {
            val activity = extra as SsoActivity
            val fragmentManager = activity.supportFragmentManager
            com.bumptech.glide.c_2.o(fragmentManager, SsoCallback(activity, nationalCode, phoneNumber, callback))
        }
    }
}
