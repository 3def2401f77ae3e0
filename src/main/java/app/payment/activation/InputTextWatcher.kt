/*
 * Reacts to each text change in one of two input widgets, picked by mode. Mode 0 watches a
 * NationalCodeFragment's field and moves focus to submit when full. Any other mode feeds an
 * OtpTextView, clearing its error display and syncing its value. Only onTextChanged does work.
 */
package app.payment.activation

import android.text.Editable
import android.text.TextWatcher
import app.databinding.OtpStepBinding
import ir.zenvovel.store.R
import ir.zenvovel.store.ui.otptextview.OtpTextView
import app.otp.OtpCompleteListener

class InputTextWatcher(
    val target: Any,
    val mode: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Mode 0 expects a NationalCodeFragment target; any other mode expects an OtpTextView whose
     * listener, when set, is an OtpCompleteListener.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val fragment = target as NationalCodeFragment
                // Focus moves exactly when the length equals maxLength, for example on the tenth
                // digit when it is 10; while maxLength is null, no non-null text matches.
                if (sequence?.length == fragment.maxLength) {
                    fragment.binding!!.submitButton.requestFocus()
                }
            }
            else -> {
                // A null sequence throws here in this mode.
                val text = sequence!!
                val otpTextView = target as OtpTextView
                val listener = otpTextView.otpListener
                if (listener != null) {
                    val layouts = listener as OtpCompleteListener
                    // The first edit after an error restores the input background and hides the
                    // error text (visibility 8 is GONE).
                    if ((layouts.otpView as OtpTextView).showError) {
                        val otpFragment = layouts.fragment as OtpFragment
                        otpFragment.binding!!.otpInput.otpChildEditText?.setBackgroundResource(R.drawable.otp_credit_background)
                        otpFragment.binding!!.errorText.visibility = 8
                    }
                    if (text.length == otpTextView.otpLength) {
                        (layouts.binding as OtpStepBinding).submitButton.requestFocus()
                    }
                }
                // These three steps run whether or not a listener is set, so the stored value, the
                // length handling and the cleared error flag follow every keystroke.
                otpTextView.setOTP(text)
                OtpTextView.onInputLengthChanged(otpTextView, text.length)
                otpTextView.showError = false
            }
        }
    }

    private fun handleEditable(editable: Editable) {
    }

    private fun handleTextChange(start: Int, before: Int, count: Int, sequence: CharSequence) {
    }
}
