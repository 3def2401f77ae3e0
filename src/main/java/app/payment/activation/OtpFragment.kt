/*
 * Handles the one-time-code step in three parts: it attaches the fragment to the Hilt graph on
 * first attach, inflates the OTP layout into a binding that subclasses read, and offers helpers
 * that set up the code input, mark it as wrong and run a resend countdown. The component manager
 * is built once under a lock and then reused, so every later generatedComponent call returns the
 * same component. onCreateView must run before setupOtpInput or showOtpError, because both read
 * the binding with !!.
 */
package app.payment.activation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.databinding.OtpStepBinding
import app.di.HiltComponentManager
import app.login.AuthOnboardingFragmentInjector
import app.ui.rows.FocusChangeListener
import app.otp.OtpCompleteListener
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import ir.zenvovel.store.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@AndroidEntryPoint
open class OtpFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Set in onCreateView and not cleared in this class, so it keeps pointing at the last inflated
     * layout.
     */
    var binding: OtpStepBinding? = null
    /**
     * Kept so that a new countdown can cancel the previous one; subclasses also cancel it when
     * they pause.
     */
    var resendTimer: ResendCountDownTimer? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager written by
     * another thread.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null
    val lock = Any()
    /**
     * Guards injectFragment, so repeated onAttach calls, such as a detach followed by a reattach,
     * resolve the component only once.
     */
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFragment()
    }

    /** Injects once, from this fragment's component; the component has no members to inject. */
    open fun injectFragment() {
        if (!injected) {
            injected = true
            generatedComponent() as AuthOnboardingFragmentInjector
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * View models looked up through this fragment use the factory that CommonHelpers builds from
     * the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params come from the layout itself and
        // not from the container.
        binding = OtpStepBinding.inflate(inflater)
        return binding!!.root
    }

    fun setupOtpInput() {
        with(binding!!) {
            otpInput.apply {
                setFont(R.font.iran_yekan)
                // focusView may be null, in which case no focus is requested.
                focusView?.requestFocus()
                setOtpListener(OtpCompleteListener(this, this@OtpFragment, this@with, 11, false))

                // Handle OTP child EditText style
                getOtpChildEditText()?.let { childEditText ->
                    childEditText.setBackgroundResource(R.drawable.edit_text_selected)
                    // Only runs when the input exposes a child EditText; otherwise its background
                    // and focus handling stay as they are.
                    childEditText.setOnFocusChangeListener(
                        FocusChangeListener(this@OtpFragment, childEditText, 3)
                    )
                }
            }
        }
    }

    fun showOtpError() {
        with(binding!!) {
            otpInput.apply {
                // Sets the flag, shows the error text and switches to the error background, then
                // refocuses so the user can retype.
                hasError = true
                errorText.visibility = View.VISIBLE
                getOtpChildEditText()?.setBackgroundResource(R.drawable.edit_text_error)
                focusView?.requestFocus()
            }
        }
    }

    /**
     * Each call starts again from the full minute; the old timer is cancelled first, so only the
     * newest countdown is left running.
     */
    fun startResendTimer(phoneNumber: String) {
        // Cancel existing timer if any
        resendTimer?.cancel()

        // Resend timer (1 minute)
        val timeoutMillis = 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        // 60 seconds becomes 60000 ms and 1 second becomes 1000 ms; these are passed as the total
        // and the tick interval.
        val oneSecondMillis = 1.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

        resendTimer = ResendCountDownTimer(
            this,
            phoneNumber,
            timeoutMillis,
            oneSecondMillis // 1 second
        )
        resendTimer?.start()
    }

}
