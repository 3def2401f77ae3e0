/*
 * Drives the OTP step of login: it reads the session key, phone number and an optional payment
 * intent from the arguments, wires the submit, resend and back buttons, and restarts a resend
 * timer each time the fragment starts. Code requests and verifications go through LoginViewModel.
 * Their LiveData results are handled by SessionVerificationCallback, with kind 0 for a new code
 * request and kind 1 for a submitted code.
 */
package app.login

import auth.result.AuthCallingSource
import app.channel.LoginViewModel
import app.locale.LocaleProvider
import app.logging.Logger2
import app.payment.activation.ActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ir.zenvovel.store.R

class OtpVerificationFragment : BaseHiltDialogFragment() {

    /**
     * Forwarded to PaymentActivity after a successful verification when the calling source is a
     * payment flow.
     */
    var paymentIntent: Intent? = null
    /**
     * Read from the host activity's intent in onViewCreated; it is null if the extra is absent or
     * has another type.
     */
    var callingSource: AuthCallingSource? = null

    private val viewModel: LoginViewModel by viewModels()

    /*
        filled from the fragment arguments in onCreate
    */
    var sessionKey = ""

    /**
     * Empty if the argument is missing; onViewCreated then shows an empty subtitle instead of the
     * number.
     */
    var phoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sessionKey = it.getString("session_key") ?: ""
            phoneNumber = it.getString("phone_number") ?: ""
            paymentIntent = it.getParcelable<Intent?>("payment_intent")
        }
    }


    fun requestOtpVerification(phoneNumber: String, sessionKey: String) {
        // Observed with viewLifecycleOwner, so this must be called while the view exists;
        // requireContext also throws when the fragment is detached.
        viewModel.requestOtp(LocaleProvider.getCountryCode(requireContext()), phoneNumber)
            .observe(viewLifecycleOwner, Observer(SessionVerificationCallback(this, phoneNumber, sessionKey, 0)))
    }

    override fun onStart() {
        super.onStart()
        // The timer is restarted every time the fragment becomes visible and is cancelled again in
        // onStop.
        startResendTimer(phoneNumber)
    }


    override fun onStop() {
        super.onStop()
        resendTimer?.cancel()
    }

    fun submitOtp(sessionKey: String, otp: String) {
        // Only exactly five digits pass: "12345" is sent, while "1234" or "12a45" shows the error
        // and makes no request.
        if (otp.length != 5 || !otp.all { it.isDigit() }) {
            showOtpError()
            return
        }

        // rootLayout stays visible while the request runs; the callback hides it again when any
        // result arrives.
        binding!!.rootLayout.visibility = View.VISIBLE
        viewModel.verifyOtp(sessionKey, otp)
            .observe(viewLifecycleOwner, Observer(SessionVerificationCallback(this, sessionKey, otp, 1)))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe cast as? gives null rather than throwing when the extra holds some other type.
        callingSource = requireActivity().intent.getSerializableExtra("authentication_calling_source") as? AuthCallingSource

        setupOtpInput()

        val binding = binding!!
        binding.stepBar.visibility = View.INVISIBLE
        binding.backButton.visibility = View.VISIBLE
        binding.backButton.text = binding.backButton.context.getString(R.string.back)

        binding.backButton.visibility = View.VISIBLE
        binding.titleText.setText(getString(R.string.verification_message))
        // The number is shown with a leading 0 added, so "123" is displayed as "0123".
        binding.subtitleText.text =  if (phoneNumber.length > 0) {
            getString(R.string.verification_sub_message, "0$phoneNumber")
        } else ""

        // Submit runs OtpInputAction kind 0, resend runs kind 1, and back runs NavigationAction
        // kind 0, which pops the back stack.
        binding.submitButton.setOnClickListener(
            ActionClickListener(
                2,
                OtpInputAction(
                    binding,
                    this,
                    0
                )
            )
        )
        binding.nextButton.setOnClickListener(
            ActionClickListener(
                1,
                OtpInputAction(
                    binding,
                    this,
                    1
                )
            )
        )
        binding.backButton.setOnClickListener(
            ActionClickListener(
                6,
                NavigationAction(
                    this,
                    0
                )
            )
        )

        // Logged each time the view is created.
        Logger2.logEvent("otp_validation")
    }

}
