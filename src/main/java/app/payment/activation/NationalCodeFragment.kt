/*
 * Base fragment for the number-input screens, pairing a data-bound layout with manual component
 * and context wiring. onAttach creates the wrapped context once and runs the one-time injection
 * check, and onGetLayoutInflater clones the inflater into that context. onCreateView stores the
 * binding that setSubmitAction, setupOtpInput and showError dereference, so these helpers throw if
 * called before the view exists. Subclasses set maxLength and call the helpers from onViewCreated.
 */
package app.payment.activation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.databinding.StepBarBinding2
import app.di.HiltComponentManager
import app.di.HiltContextWrapper
import app.login.AuthOnboardingFragmentInjector
import app.ui.rows.FocusChangeListener
import androidx.databinding.DataBindingUtil
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import ir.zenvovel.store.R

open class NationalCodeFragment() : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Null until onCreateView runs; every helper uses !! on it.
     */
    var binding: StepBarBinding2? = null
    /**
     * Together with lock, the volatile field lets generatedComponent create the manager only once,
     * even when threads race on the first call.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null
    var contextReady = false
    var hiltContext: HiltContextWrapper? = null
    var injected = false
    val lock = Any()
    var maxLength: Int? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        initComponentContext()
        injectOnce()
    }

    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        val wrapper = hiltContext
        // An existing wrapper must unwrap to this same activity, so attaching a retained instance
        // to a new activity fails this check.
        Preconditions.checkState(wrapper == null || HiltComponentManager.unwrapContext(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        injectOnce()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attachToRoot false, so the container argument is not used.
        val inflated = DataBindingUtil.inflate<StepBarBinding2>(inflater, R.layout.fragment_base_number_input, null, false)
        binding = inflated
        return inflated.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment get the wrapper as their context.
        return defaultInflater.cloneInContext(HiltContextWrapper(defaultInflater, this))
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    open fun injectOnce() {
        // The flag keeps the check to a single run even though both onAttach overloads call it.
        if (!injected) {
            injected = true
            // The component has no members to inject; the cast only verifies its type.
            generatedComponent() as AuthOnboardingFragmentInjector
        }
    }

    fun initComponentContext() {
        // Only the first call creates the wrapper and fixes contextReady; later calls keep both
        // unchanged.
        if (hiltContext == null) {
            hiltContext = HiltContextWrapper(super.getContext(), this)
            contextReady = com.bumptech.glide.e_2.p(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): android.content.Context? {
        // Returns null only while the base context is null and contextReady is false; otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextReady) return null
        initComponentContext()
        return hiltContext
    }

    fun setSubmitAction(action: () -> Any) {
        binding!!.submitButton.setOnClickListener(ActionClickListener(0, action))
    }

    fun setupOtpInput() {
        binding!!.inputField.apply {
            // The watcher uses mode 0, so it reads this fragment's maxLength and binding on every
            // change.
            onFocusChangeListener = FocusChangeListener(this@NationalCodeFragment, this, 2)
            addTextChangedListener(InputTextWatcher(this@NationalCodeFragment, 0))
            requestFocus()
        }
    }

    fun showError(message: String) {
        binding!!.apply {
            inputField.setBackgroundResource(R.drawable.otp_white_background)
            // Visibility 0 makes the message visible; nothing here hides it again.
            messageText.visibility = 0
            messageText.text = message
        }
    }
}
