/*
 * Handles the three LiveData results of the terms step, with type choosing the branch: 0 for
 * accepting the terms, 1 for sending the terms SMS, and any other value for loading the terms
 * text. Each branch sorts the UiState into success, network-like states (network error, timeout or
 * offline) and everything else. Network-like states pass a RetryAction to c_2.o, and among the
 * rest only FailureState is acted on. A success with an OK status in the accept branch builds
 * OtpVerificationFragment from the fragment's fields and swaps it into the host container.
 */
package app.payment.activation

import android.os.Bundle
import android.view.View
import app.model.CreditServiceCallingSource
import app.model.PaymentActivationResult
import app.model.TermsPageResponse
import app.response.ErrorCode
import app.response.StatusResponse
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.task.ViewTask
import app.util.Logger2
import ir.zenvovel.store.R

class TermsResultObserver(
    private val fragment: TermsPageFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A value that is not a UiState throws ClassCastException here, and null passes through.
        val state = value as UiState?
        when (type) {
            0 -> {
                if (state != null) {
                    if (state is SuccessState) {
                        val response = state.data as StatusResponse?
                        if (response != null) {
                            // A null status gives a null error code, which is not OK and so takes
                            // the else branch.
                            val errorCode = response.status?.let { ErrorCode.fromName(it) }
                            if (errorCode == ErrorCode.OK) {
                                val transaction = fragment.parentFragmentManager.beginTransaction()
                                val source = fragment.creditServiceSource
                                    ?: CreditServiceCallingSource.OTHER
                                val result = fragment.paymentActivationResult
                                    ?: PaymentActivationResult.ACTIVATION_FROM_LAUNCHER
                                val updatesFragment = OtpVerificationFragment()
                                updatesFragment.arguments = Bundle().apply {
                                    putSerializable("credit_service_calling_source", source)
                                    putSerializable("payment_activation_result_key", result)
                                    // The keys match those read in
                                    // OtpVerificationFragment.onCreate.
                                    putInt("credit_amount_key", fragment.creditAmount)
                                    putInt("next_credit_key", fragment.nextCredit)
                                    putBoolean("has_pass_code_status", fragment.hasPassCode)
                                    putString("payload", fragment.payload)
                                }
                                // This transaction adds no back stack entry, so pressing back does
                                // not undo it.
                                transaction.replace(R.id.app_fragment_host, updatesFragment)
                                transaction.hide(fragment)
                                transaction.commit()
                                Logger2.trackAccepted("terms")
                            } else {
                                fragment.context?.let { com.bumptech.glide.c_2.z(it) }
                                Logger2.trackError("accept_terms", "terms_page")
                            }
                        }
                    } else if (state !is NetworkErrorState && state !is TimeoutState && state !is OfflineState) {
                        if (state is FailureState) {
                            fragment.context?.let { com.bumptech.glide.c_2.z(it) }
                        }
                    } else {
                        // Each branch offers a retry with a different RetryAction number: 1 here,
                        // 0 for the SMS and 2 for the terms text.
                        com.bumptech.glide.c_2.o(fragment.parentFragmentManager, RetryAction(fragment, 1))
                    }
                }
            }

            1 -> {
                // The SMS branch has no null guard, but null fails every check below and does
                // nothing.
                if (state is SuccessState) {
                    val response = state.data as StatusResponse?
                    if (response != null) {
                        val errorCode = response.status?.let { ErrorCode.fromName(it) }
                        if (errorCode == ErrorCode.OK) {
                            Logger2.trackSent("terms")
                        } else {
                            fragment.context?.let { com.bumptech.glide.c_2.z(it) }
                        }
                    }
                } else if (state !is NetworkErrorState && state !is TimeoutState && state !is OfflineState) {
                    if (state is FailureState) {
                        // A failure here is only logged, while the other two branches call c_2.z.
                        Logger2.trackError("send_terms_sms_error", "terms_page")
                    }
                } else {
                    com.bumptech.glide.c_2.o(fragment.parentFragmentManager, RetryAction(fragment, 0))
                }
            }

            else -> {
                if (state != null) {
                    if (state is SuccessState) {
                        val response = state.data as TermsPageResponse?
                        if (response != null) {
                            val termsText = response.result
                            if (termsText != null) {
                                // Empty text is handled like a failure, while a null response or
                                // null text is silently ignored.
                                if (termsText.length > 0) {
                                    val binding = fragment.binding!!
                                    binding.titleView.setText(termsText)
                                    // The scrollbar goes on the right when c_2.q returns true for
                                    // the context and on the left otherwise.
                                    val scrollbarPosition =
                                        if (com.bumptech.glide.c_2.q(fragment.requireContext()))
                                            View.SCROLLBAR_POSITION_RIGHT
                                        else View.SCROLLBAR_POSITION_LEFT
                                    val scrollView = binding.scrollView
                                    scrollView.setVerticalScrollbarPosition(scrollbarPosition)
                                    // Posted to the scroll view's queue, so the task runs after
                                    // the new text has been set and the current work is done.
                                    scrollView.post(ViewTask(scrollView, 8))
                                } else {
                                    fragment.context?.let { com.bumptech.glide.c_2.z(it) }
                                }
                            }
                        }
                    } else if (state !is NetworkErrorState && state !is TimeoutState && state !is OfflineState) {
                        if (state is FailureState) {
                            fragment.context?.let { com.bumptech.glide.c_2.z(it) }
                        }
                    } else {
                        com.bumptech.glide.c_2.o(fragment.parentFragmentManager, RetryAction(fragment, 2))
                    }
                }
            }
        }
    }
}
