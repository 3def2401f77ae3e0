package ir.zenvovel.store.sso.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.W_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.v0_2
import auth.result.AuthCallingSource
import base.BaseActivity
import app.browse.ResultHandler
import callbacks.DeferredAction
import app.login.FunctionObserver
import callbacks.InjectOnContextListener
import com.bumptech.glide.d_2
import component.GeneratedComponentOwner
import factories.LocaleProvider
import fragments.PaymentState
import app.payment.activation.ActivationResultHandler
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import lazyvm.LazyViewModel
import managers.ActivityComponentManager
import preferences.FeatureFlags
import app.dispatch.MultiTypeCallback
import app.wrapper.ObjectBridge
import ssomodel.SsoResult
import app.sso.ui.SsoActivityGetter
import app.sso.ui.SsoCallback
import app.sso.ui.SsoResultCodeMap
import app.sso.ui.SsoResultListener
import sso.confirm.ConfirmSsoCoroutine
import sso.confirm.ConfirmSsoViewModel

/**
 * Confirms single sign-on for a calling app and returns a status through setResult.
 */
class SsoActivity : BaseActivity(), GeneratedComponentOwner {

    var pendingAction: DeferredAction? = null
    var activityRef: ObjectBridge? = null
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    var injected: Boolean = false

    init {
        u(InjectOnContextListener(this, 11))
    }

    val ssoViewModel by LazyViewModel(
        ConfirmSsoViewModel::class,
        SsoActivityGetter(this, 1),
        SsoActivityGetter(this, 0),
        SsoActivityGetter(this, 2)
    )

    val result = Intent()

    var ssoPackageName: String = ""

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

    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentOwner) {
            val reference = getComponentManager().getSavedStateHandleHolder()
            activityRef = reference
            if (reference.isInvalid()) {
                reference.extras = i()
            }
        }
    }

    override fun h(): v0_2 {
        return LocaleProvider.getActivityFactory(this, super.h())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)
        setContentView(2131558440)

        // When signed out, authentication is launched first and the intent is handled later by the
        // deferred action.
        if (!FeatureFlags.isLoggedIn()) {
            // Not signed in yet: ask for authentication first
            val contract = W_2(2)
            val callback = MultiTypeCallback(this, 25)
            // The counter makes each registration key unique, so repeated launches do not collide.
            val key = "activity_rq#" + k.getAndIncrement()
            val launcher = l.c(key, this, contract, callback)
            val authIntent = Intent(this, AuthenticationActivity::class.java)
            authIntent.putExtra("authentication_calling_source", AuthCallingSource.SSO)
            launcher.a(authIntent)
            // Set after launch, so it is ready before the authentication result arrives.
            pendingAction = DeferredAction(this, 10)
        } else {
            val intent = getIntent()
            handleIntent(intent)
        }
    }

    override fun onBackPressed() {
        val status = SsoResult.BACK_PRESSED
        // Status and message go into the shared result intent, then code 123 is returned to the
        // caller.
        result.putExtra("status_arg_key", status.status)
        result.putExtra("status_message_arg_key", status.message)
        d_2.o("BackPressed", ssoPackageName, status.message)
        setResult(123, result)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityRef != null) {
            activityRef?.extras = null
        }
    }

    fun handleIntent(intent: Intent) {
        if (!intent.hasExtra("package_name_key")) {
            showResultFragment(status = SsoResult.PACKAGE_NAME_NOT_FOUND)
        } else {
            val packageNameExtra = intent.getStringExtra("package_name_key") ?: ""
            // The declared package must equal the real caller from callingPackage; a mismatch or a
            // missing extra both report PACKAGE_NAME_NOT_FOUND.
            if (callingPackage != packageNameExtra) {
                showResultFragment(status = SsoResult.PACKAGE_NAME_NOT_FOUND)
            } else {
                // May be null, and is passed as is to the view model and to the result handler.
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
        val liveData = o0_2.h(ConfirmSsoCoroutine(value, packageNameStr, confirmHashStr, null))

        val handler = ActivationResultHandler(resultHandler, this, packageNameStr, confirmHashStr, 1)

        liveData.d(this, FunctionObserver(15, handler))
    }

    /**
     * Defaults to NOT_ACCESS; a null status maps to -1 and takes the default title.
     */
    fun showResultFragment(
        currentState: String? = null,
        errorMessage: String? = null,
        status: SsoResult? = SsoResult.NOT_ACCESS
    ) {
        // The ordinal-to-case table maps each status to a title: case 1, case 2, or otherwise the
        // fallback string.
        val mapping = if (status == null) -1 else SsoResultCodeMap.`$EnumSwitchMapping$0`[status.ordinal]
        val titleRes: String = when (mapping) {
            1 -> getString(2131821061)
            2 -> getString(2131821060)
            else -> getString(2131821062)
        }

        val acceptTitle = getString(2131821063)
        val acceptUrl = getString(2131821064)
        val arguments = PaymentState.newResultFragment(acceptTitle, currentState ?: "", errorMessage ?: "", titleRes, acceptUrl, "")

        val callback = SsoCallback(this, status, arguments, currentState)

        arguments.resultListener = SsoResultListener(callback, false, arguments, 0)

        val fragmentManager = w()

        val fragmentTransaction = androidx.fragment.app.a_2(fragmentManager)
        PaymentState.applyTransition(fragmentTransaction)

        fragmentTransaction.j(R.id.fragmentContainer, arguments, "SsoResultFragment")

        // A transaction already marked for the back stack cannot be committed this way, so it
        // fails early.
        if (fragmentTransaction.g) {
            throw IllegalStateException("This transaction is already being added to the back stack")
        }
        fragmentTransaction.h = false
        // Commits without allowing state loss, so calling it after state is saved throws.
        fragmentTransaction.q.y(fragmentTransaction, false)
    }
}
