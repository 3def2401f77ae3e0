/*
 * Handles clicks for several screens through one listener. The integer type picks a branch, and
 * params is cast to the class that branch expects, so pairing a type with the wrong params throws
 * ClassCastException only when the click happens. Each branch does one of three things: it invokes
 * a NavigationAction, starts an activity with extras, or builds a fragment transaction with an
 * argument Bundle and then logs analytics events. Any type outside 0 to 6 falls into the
 * terms-page branch.
 */
package app.ui.rows

import analytics.Logger
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.payment2.ActivationResult
import app.payment2.CallingSource
import app.payment.activation.TermsPageFragment
import app.install.InstantInstallDialogFragment
import io.appmetrica.analytics.AppMetrica
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import app.login.NavigationAction
import app.payment.activation.CreditActivationFragment as CreditOnboardingArgs
import onboarding.OnboardingCallingSource
import app.payment.ChangePhoneNumberFragment
import app.payment.ChoicePageFragment
import app.payment.CreditInfoFragment
import app.preferences.FeatureFlags as UserSession

class ActionClickListener(val params: Any, val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Type 0 runs the NavigationAction that the CardRowPresenter keeps in its data
                // field; a null or non-action data throws here.
                params as CardRowPresenter
                (params.data as NavigationAction).invoke()
            }

            1 -> {
                params as MultiTypePresenter
                // Logged-in users go to PaymentActivity for a result. Everyone else is sent to
                // AuthenticationActivity, and nothing comes back to the fragment.
                if (UserSession.isLoggedIn()) {
                    // The result returns to the HeaderFragment held in params.source with request
                    // code 1000, so that fragment's onActivityResult is where this code gets
                    // matched.
                    val paymentIntent = Intent(view.context, PaymentActivity::class.java).apply {
                        putExtra("CALLING_FROM_STORE_PROFILE", true)
                    }
                    (params.source as HeaderFragment).startActivityForResult(paymentIntent, 1000)
                } else {
                    view.context.startActivity(Intent(
                        view.context, AuthenticationActivity::class.java
                    ).apply {
                        // Both extras are plain integers and are passed as given.
                        putExtra("login_title", 2131820847)
                        putExtra("login_description", 2131820850)
                    })
                }
            }

            2 -> {
                // Type 2 only hands the dialog fragment to its static reject handler.
                InstantInstallDialogFragment.onRejectClicked(params as InstantInstallDialogFragment)
            }

            3 -> {
                // Type 3 swaps the container's content for a TermsPageFragment that carries the
                // onboarding values. Replace removes whatever fragment was in that container, and
                // no back-stack entry is added.
                params as CreditOnboardingArgs
                val fragmentTransaction = params.parentFragmentManager.beginTransaction()
                val termsPageFragment: Fragment = TermsPageFragment()
                termsPageFragment.arguments = (Bundle().apply {
                    // A null calling source falls back to OTHER and a null activation result falls
                    // back to ACTIVATION_FROM_LAUNCHER, so the terms page always receives both
                    // keys.
                    putSerializable(
                        "credit_service_calling_source",
                        params.creditServiceCallingSource ?: CallingSource.OTHER
                    )
                    putSerializable(
                        "payment_activation_result_key",
                        params.paymentActivationResult ?: ActivationResult.ACTIVATION_FROM_LAUNCHER
                    )
                    putInt("credit_amount_key", params.creditAmount)
                    putInt("next_credit_key", params.nextCredit)
                    putBoolean("has_pass_code_status", params.hasPassCodeStatus)
                    putString("payload", params.payload)
                })
                fragmentTransaction.replace(R.id.payment_activation_info_container, termsPageFragment, null)
                // The transaction is committed only after the fragment and its arguments are set.
                fragmentTransaction.commit()
                // The log uses the raw calling source. When it is null, the event gets a null
                // source even though the bundle got OTHER.
                Logger.logEventWithSource(params.creditServiceCallingSource?.name, "active_button_clicked")
                Logger.logFlowStep("onboarding_screen")
            }

            4 -> {
                // Type 4 puts ChangePhoneNumberFragment on top of the hidden ChoicePageFragment
                // instead of replacing it. Because of the back-stack entry, pressing back removes
                // the added fragment and shows the choice page again with its state kept.
                params as ChoicePageFragment
                val fragmentTransaction = params.parentFragmentManager.beginTransaction()
                val changePhoneNumberFragment: Fragment = ChangePhoneNumberFragment()
                changePhoneNumberFragment.arguments = (Bundle().apply {
                    putString("app_name", params.appName)
                    putString("phone_number_key", params.phoneNumber)
                })
                fragmentTransaction.add(
                    R.id.change_phone_number_container,
                    changePhoneNumberFragment,
                    "InvoiceFragment"
                )
                fragmentTransaction.hide(params)
                fragmentTransaction.addToBackStack("ChooseProductFragment")
                fragmentTransaction.setTransition(4100)
                fragmentTransaction.commit()
                val appName = params.appName
                // The same event name and app_name value go to both Firebase and AppMetrica.
                FirebaseAnalytics.getInstance(view.context).logEvent(
                    "change_phone_number_entry_button_clicked",
                    bundleOf("app_name" to appName)
                )
                AppMetrica.reportEvent(
                    "change_phone_number_entry_button_clicked",
                    mapOf("app_name" to appName)
                )
            }

            5 -> {
                // Type 5 starts PaymentActivationActivity from the CreditInfoFragment. It tags the
                // start as INVOICE and copies the fragment's activation result and credit values
                // into extras. requireContext throws if the fragment is detached.
                params as CreditInfoFragment
                val paymentActivationIntent = Intent(
                    params.requireContext(),
                    PaymentActivationActivity::class.java
                ).apply {
                    putExtra(
                        "onboardingCallingSource",
                        OnboardingCallingSource.INVOICE.source
                    )
                    putExtra("payment_activation_result_key", params.paymentActivationResult)
                    putExtra("credit_amount_key", params.creditAmount)
                    putExtra("next_credit_key", params.nextCredit)
                }
                params.startActivity(paymentActivationIntent)
                Logger.logEvent("credit_service_activation_begin")
                Logger.logFlowStep("payment_and_bnpl")
            }

            // Type 6 takes the NavigationAction itself as params, unlike type 0, which reads it
            // from a presenter.
            6 -> {
                (params as NavigationAction).invoke()
            }

            else -> {
                (params as TermsPageFragment).observeTermsPage()
                // This fallback branch serves every type not matched above, including negative
                // ones. It logs the terms screen after observeTermsPage has run.
                Logger.logScreen("terms")
            }
        }
    }
}
