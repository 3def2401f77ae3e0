/*
 * Reuses the national code entry screen as a screen for changing the phone number. It reads the
 * current number and the app name from the arguments, then sets up the shared layout for an
 * 11-character input, hides the step bar and logs a page view to two analytics services. Back
 * presses go to BackPressedCallback kind 0, which reads appName from this fragment.
 */
package app.payment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import app.login.PhoneNumberAction
import app.payment.activation.NationalCodeFragment
import di.LazyFactory
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.R

class ChangePhoneNumberFragment : NationalCodeFragment() {

    var currentPhoneNumber: String = ""
    var appName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If the arguments or a key are missing, both values stay as empty strings.
            currentPhoneNumber = getString("phone_number_key") ?: ""
            appName = getString("app_name") ?: ""

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupOtpInput()
        // This must be set before the filter below, because that line unwraps maxLength with !!.
        maxLength = 11
        binding!!.apply {
            stepBar.isInvisible = true
            inputField.filters = arrayOf(InputFilter.LengthFilter(maxLength!!))
            messageText.text = getString(R.string.text_please_enter_a_valid_phone_number)
            labelText.text = getString(R.string.text_payment_message2, appName)
            setSubmitAction(PhoneNumberAction(5, this, this@ChangePhoneNumberFragment))
        }
        // Tying the callback to viewLifecycleOwner adds it only while the view is started and
        // removes it for good when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(0, this))
        LazyFactory.getAnalytics().logEvent(
            "change_phone_number_page_view",
            bundleOf("title" to "change_phone_number_page", "app_name" to appName)
        )
        AppMetrica.reportEvent(
            "change_phone_number_page_view",
            mapOf("title" to "change_phone_number_page", "app_name" to appName)
        )
    }
}
