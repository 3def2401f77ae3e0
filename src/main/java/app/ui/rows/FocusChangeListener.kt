/*
 * Reacts to focus changes on input views according to type, casting params to the fragment or
 * presenter that type expects. The listener acts on the view given at construction, reached
 * through this@FocusChangeListener because the callback's own parameter shadows it. The keyboard
 * branches pass 100L and a task object to e_2.z, but only while the owning fragment is added and
 * its field or the fragment is visible.
 */
package app.ui.rows

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.payment.activation.OtpFragment
import app.payment.activation.NationalCodeFragment
import creditactivation.NationalCodeKeyboardTask
import creditactivation.OtpKeyboardTask
import app.tabs.TabFocusListener
import ir.zenvovel.common.tab.CustomSearchBar
import app.login.PhoneNumberAction
import app.payment.VoucherFragment
import android.widget.EditText

class FocusChangeListener(val params: Any, val view: View, val type: Int): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when(type){
            0 -> {
                ((params as MultiTypePresenter).listener as TabFocusListener?)?.onFocusChange(view, hasFocus)
                if (hasFocus) {
                    (this@FocusChangeListener.view as CustomSearchBar).requestFocus()
                }
            }
            // Only focus gain is handled; losing focus does nothing for the voucher input.
            1 -> {
                if (hasFocus){
                    params as VoucherFragment
                    if (params.isVisible && params.isAdded) {
                        com.bumptech.glide.e_2.z(
                            100L,
                            PhoneNumberAction(8, this@FocusChangeListener.view as AppCompatEditText, params)
                        )
                    }
                }
            }

            2 -> {
                params as NationalCodeFragment
                val editText = this@FocusChangeListener.view as AppCompatEditText
                if (hasFocus){
                    // binding must be non-null whenever focus changes. Gaining focus resets the
                    // field background and hides the message.
                    params.binding!!.inputField.setBackgroundResource(2131165273)
                    params.binding!!.messageText.visibility = View.GONE
                    if (params.isAdded && editText.visibility == View.VISIBLE) {
                        // Mode 0 is sent when focus is gained and mode 1 when it is lost, in both
                        // cases only when the fragment is added and the field is visible.
                        com.bumptech.glide.e_2.z(100L, NationalCodeKeyboardTask(editText, params, 0))
                    }
                } else if (params.isAdded && editText.visibility == View.VISIBLE) {
                    com.bumptech.glide.e_2.z(100L, NationalCodeKeyboardTask(editText, params, 1))
                }
            }
            else -> {
                val otpInputView = this@FocusChangeListener.view as EditText
                params as OtpFragment
                // Every type above 2 lands here. It mirrors the national code branch but checks
                // whether the fragment is visible rather than whether the field is.
                if (hasFocus){
                    if (params.isVisible && params.isAdded) {
                        com.bumptech.glide.e_2.z(100L, OtpKeyboardTask(otpInputView, params, 0))
                    }
                } else if (params.isVisible && params.isAdded) {
                    com.bumptech.glide.e_2.z(100L, OtpKeyboardTask(otpInputView, params, 1))
                }
            }
        }

    }
}
