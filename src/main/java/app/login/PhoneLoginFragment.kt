package app.login

import app.browse.OwnerStoreSupplier
import app.browse.TaskCallback
import app.channel.LoginViewModel
import app.channel.LoginWithPhoneBlock
import device.info.DeviceInfo
import app.lazy.LazyFactory
import app.lazy.LazyViewModel
import app.locale.LocaleProvider
import app.logging.Logger2
import app.sqlite.ProviderLambda
import app.util.LazyMode
import app.viewmodel.ViewModelDelegates
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View

class PhoneLoginFragment : LoginBaseFragment() {

    var paymentIntent: Intent? = null
    var loginTitle: Int? = null
    var loginDescription: Int? = null
    val viewModel: LazyViewModel

    init {
        // The provider with mode 5 yields the store owner, wrapped in a lazy with no thread
        // synchronisation, so it must be read from one thread.
        val ownerProducer = ProviderLambda(this, 5)
        val ownerLazy = LazyFactory.create(LazyMode.NONE, ProviderLambda(ownerProducer, 6))
        // The same owner lazy feeds the store, extras and factory suppliers, so all three agree on
        // one owner.
        viewModel = ViewModelDelegates.createViewModelLazy(
            this,
            LoginViewModel::class,
            OwnerStoreSupplier(ownerLazy, 6),
            OwnerStoreSupplier(ownerLazy, 7),
            ViewModelStoreLambda(0, this, ownerLazy),
        )
    }

    fun requestCode(phone: String) {
        // Show the progress overlay while the request runs
        binding!!.progressBarContainer.setVisibility(View.VISIBLE)

        val loginViewModel = viewModel.value as LoginViewModel
        // Falls back to an empty country code when the fragment is detached and has no context.
        val countryCode = context?.let {
            DeviceInfo.sharedFactory.let { _ ->
                LocaleProvider.getCountryCode(it)
            }
        } ?: ""

        val liveData = androidx.lifecycle.liveData(LoginWithPhoneBlock(loginViewModel, phone, countryCode, null))
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; the phone
        // is passed on for the callback.
        liveData.observe(viewLifecycleOwner, FunctionObserver(0, TaskCallback(1, this, phone)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing int arguments read as 0, not null, so the fallback titles below apply only when
        // no arguments bundle was set.
        arguments?.let {
            paymentIntent = it.getParcelable<Intent>("payment_intent")
            loginTitle = it.getInt("login_title")
            loginDescription = it.getInt("login_description")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        stepState = 11
        val binding = binding!!
        binding.stepBar.setVisibility(View.INVISIBLE)
        // Caps input at 11 characters.
        binding.inputField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))

        // Null only when arguments were absent; otherwise a 0 from the bundle passes through to
        // getString.
        val title = loginTitle ?: 2131820847
        binding.errorText.setText(getString(title))
        val description = loginDescription ?: 2131820850
        binding.labelText.setText(getString(description))

        setCallbackHandler(PaymentCallbackHandler(0, binding, this))
        Logger2.logEvent("phone_number")
    }
}
