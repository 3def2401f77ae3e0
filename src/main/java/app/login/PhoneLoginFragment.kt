/*
 * Collects a phone number for login. onCreate reads optional arguments for a payment intent and
 * custom title and description text. onViewCreated caps input at 11 characters, picks the texts
 * and installs the submit action. requestCode then starts a request through the LoginViewModel,
 * which is created lazily on first access of viewModel.value. Because requestCode uses binding and
 * viewLifecycleOwner, it needs the fragment's view to exist.
 */
package app.login

import app.browse.OwnerStoreSupplier
import app.browse.TaskCallback
import app.channel.LoginViewModel
import app.channel.LoginWithPhoneBlock
import app.locale.LocaleProvider
import app.logging.Logger2
import app.sqlite.ProviderLambda
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View

class PhoneLoginFragment : BaseHiltFragment() {

    var paymentIntent: Intent? = null
    var loginTitle: Int? = null
    var loginDescription: Int? = null
    val viewModel: Lazy<LoginViewModel>

    init {
        val ownerProducer = ProviderLambda(this, 5)
        // LazyThreadSafetyMode.NONE skips locking, so this owner should be resolved from a single
        // thread.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(ownerProducer, 6))
        // The factory producer is ViewModelStoreLambda id 0. That branch falls back to this
        // fragment's default factory when the resolved owner offers none.
        @Suppress("UNCHECKED_CAST")
        viewModel = createViewModelLazy(
            LoginViewModel::class,
            OwnerStoreSupplier<ViewModelStore>(ownerLazy, 6),
            OwnerStoreSupplier<CreationExtras>(ownerLazy, 7),
            ViewModelStoreLambda(0, this, ownerLazy) as () -> ViewModelProvider.Factory,
        )
    }

    /**
     * Each call builds a new LiveData and a new observer bound to viewLifecycleOwner, so delivery
     * stops once the view is destroyed.
     */
    fun requestCode(phone: String) {
        // Show the progress overlay while the request runs
        binding!!.headerLayout.setVisibility(View.VISIBLE)

        val loginViewModel = viewModel.value as LoginViewModel
        // A detached fragment has no context, so the country code falls back to an empty string.
        val countryCode = context?.let {
            LocaleProvider.getCountryCode(it)
        } ?: ""

        val liveData = androidx.lifecycle.liveData { LoginWithPhoneBlock(loginViewModel, phone, countryCode) }
        // Kind 0 makes FunctionObserver hand each emitted value to this TaskCallback, which also
        // holds the entered phone.
        liveData.observe(viewLifecycleOwner, FunctionObserver(0, TaskCallback(1, this, phone)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing int arguments read as 0, so a 0 is kept as null and the fallback titles below
        // apply.
        arguments?.let {
            paymentIntent = it.getParcelable<Intent>("payment_intent")
            loginTitle = it.getInt("login_title").takeIf { id -> id != 0 }
            loginDescription = it.getInt("login_description").takeIf { id -> id != 0 }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupOtpInput()
        // This and the LengthFilter below both use 11. The filter truncates typed or pasted input,
        // so a 12-digit paste keeps its first 11 digits.
        maxLength = 11
        val binding = binding!!
        // INVISIBLE hides the step bar but keeps its space in the layout.
        binding.stepBar.setVisibility(View.INVISIBLE)
        binding.inputField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))

        // Null when arguments were absent or held no id for the text.
        val title = loginTitle ?: 2131820847
        binding.titleText.setText(getString(title))
        val description = loginDescription ?: 2131820850
        binding.labelText.setText(getString(description))

        setSubmitAction(PhoneNumberAction(0, binding, this))
        Logger2.logEvent("phone_number")
    }
}
