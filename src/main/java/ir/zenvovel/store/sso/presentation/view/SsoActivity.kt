/*
 * Answers a single sign-on request from another app and returns a result to it. onCreate runs
 * injectOnCreate, then either authenticates the user through AuthenticationActivity first or goes
 * straight to handleIntent. handleIntent checks that the package named in the intent is the
 * calling app before fetchSsoToken runs ConfirmSsoCoroutine on the ConfirmSsoViewModel through an
 * observed liveData. showResultFragment maps an SsoResult to a title and puts a ResultFragment in
 * the container. onBackPressed returns the back-pressed status through the shared result intent.
 */
package ir.zenvovel.store.sso.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import auth.result.AuthCallingSource
import base.BaseActivity
import app.browse.ResultHandler
import app.login.FunctionObserver
import app.login.ActivityInjector
import com.bumptech.glide.d_2
import dagger.hilt.internal.GeneratedComponentManager
import app.common.CommonHelpers
import app.sso.ui.ResultFragment
import app.payment.activation.ActivationResultHandler
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import androidx.lifecycle.ViewModelLazy
import app.component.ActivityComponentManager
import app.preferences.FeatureFlags
import app.dispatch.MultiTypeCallback
import app.wrapper.ObjectBridge
import app.payment.SsoResult
import app.sso.ui.SsoActivityGetter
import app.sso.ui.SsoCallback
import app.sso.ui.SsoResultCodeMap
import app.sso.ui.SsoResultListener
import sso.confirm.ConfirmSsoCoroutine
import sso.confirm.ConfirmSsoViewModel

class SsoActivity : BaseActivity(), GeneratedComponentManager<Any> {

    /**
     * Holds the deferred handleIntent set on the signed-out path; it stays null when the user is
     * already signed in.
     */
    var onResultOk: (() -> Unit)? = null
    var activityRef: ObjectBridge? = null
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    @JvmField var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    /**
     * Created on first access; producers 1, 0 and 2 give the store, factory and creation extras.
     */
    val ssoViewModel by ViewModelLazy(
        ConfirmSsoViewModel::class,
        SsoActivityGetter(this, 1) as () -> ViewModelStore,
        SsoActivityGetter(this, 0) as () -> ViewModelProvider.Factory,
        SsoActivityGetter(this, 2) as () -> CreationExtras
    )

    /**
     * One intent is reused for every setResult, so extras put here accumulate across calls.
     */
    val result = Intent()

    var ssoPackageName: String = ""

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked check stops two threads from each creating one.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Must open onCreate because it performs super.onCreate. It keeps the saved-state holder in
     * activityRef and gives an invalid holder the default creation extras as owner.
     */
    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentManager<*>) {
            val reference = getComponentManager().savedStateHandleHolder
            activityRef = reference
            if (reference.isInvalid()) {
                reference.owner = defaultViewModelCreationExtras
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)
        setContentView(2131558440)

        if (!FeatureFlags.isLoggedIn()) {
            // Not signed in yet: ask for authentication first
            val contract = ActivityResultContracts.StartActivityForResult()
            // registerForActivityResult is called during onCreate, which the activity result API
            // requires before the activity starts; MultiTypeCallback receives the authentication
            // result.
            val callback = MultiTypeCallback(this, 25)
            val launcher = registerForActivityResult(contract, callback)
            val authIntent = Intent(this, AuthenticationActivity::class.java)
            authIntent.putExtra("authentication_calling_source", AuthCallingSource.SSO)
            launcher.launch(authIntent)
            // The lambda calls getIntent() when it runs, so it uses the intent current at that
            // moment.
            onResultOk = { handleIntent(getIntent()) }
        } else {
            val intent = getIntent()
            handleIntent(intent)
        }
    }

    override fun onBackPressed() {
        val status = SsoResult.BACK_PRESSED
        // Status and message come from SsoResult.BACK_PRESSED and reach the caller with result
        // code 123.
        result.putExtra("status_arg_key", status.status)
        result.putExtra("status_message_arg_key", status.message)
        d_2.o("BackPressed", ssoPackageName, status.message)
        setResult(123, result)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityRef != null) {
            activityRef?.owner = null
        }
    }

    fun handleIntent(intent: Intent) {
        // A missing package_name_key, or one that differs from callingPackage, gives
        // PACKAGE_NAME_NOT_FOUND. callingPackage is null unless the caller started this activity
        // for a result, so such starts always end here.
        if (!intent.hasExtra("package_name_key")) {
            showResultFragment(status = SsoResult.PACKAGE_NAME_NOT_FOUND)
        } else {
            val packageNameExtra = intent.getStringExtra("package_name_key") ?: ""
            if (callingPackage != packageNameExtra) {
                showResultFragment(status = SsoResult.PACKAGE_NAME_NOT_FOUND)
            } else {
                // d_2.h receives this activity and the verified package name; its result may be
                // null and is passed on as confirmHashStr.
                val confirmHash = d_2.h(this, packageNameExtra)
                val resultHandler = ResultHandler(
                    this,
                    17
                )
                fetchSsoToken(packageNameExtra, confirmHash, resultHandler)
            }
        }
    }

    fun fetchSsoToken(
        packageNameStr: String,
        confirmHashStr: String?,
        resultHandler: ResultHandler
    ) {
        val value = ssoViewModel
        // The liveData block starts once the observer below is active, taking the package name and
        // hash as inputs.
        val liveData = liveData(block = ConfirmSsoCoroutine(value, packageNameStr, confirmHashStr, null))

        // A null hash becomes an empty string for the handler, while the coroutine receives it
        // unchanged.
        val handler = ActivationResultHandler(resultHandler, this, packageNameStr, confirmHashStr ?: "", 1)

        liveData.observe(this, FunctionObserver(15, handler))
    }

    fun showResultFragment(
        currentState: String? = null,
        errorMessage: String? = null,
        status: SsoResult? = SsoResult.NOT_ACCESS
    ) {
        // A null status maps to -1 and so to the default title. Mappings 1 and 2 pick their own
        // titles, and every other status gets the third.
        val mapping = if (status == null) -1 else SsoResultCodeMap.`$EnumSwitchMapping$0`[status.ordinal]
        val titleRes: String = when (mapping) {
            1 -> getString(2131821061)
            2 -> getString(2131821060)
            else -> getString(2131821062)
        }

        val acceptTitle = getString(2131821063)
        val acceptUrl = getString(2131821064)
        // Missing state and message become empty strings, but the SsoCallback below gets the raw
        // currentState, which may still be null.
        val arguments = ResultFragment.newResultFragment(acceptTitle, currentState ?: "", errorMessage ?: "", titleRes, acceptUrl, "")

        val callback = SsoCallback(this, status, arguments, currentState)

        // The listener is attached to the fragment after it is created and before the transaction
        // shows it.
        arguments.listener = SsoResultListener(callback, false, arguments, 0)

        val fragmentManager = supportFragmentManager

        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        // Replacing under the SsoResultFragment tag leaves only this result in the container.
        fragmentTransaction.replace(R.id.fragmentContainer, arguments, "SsoResultFragment")

        // Runs at once and stays off the back stack; calling it after state is saved throws.
        fragmentTransaction.commitNow()
    }
}
