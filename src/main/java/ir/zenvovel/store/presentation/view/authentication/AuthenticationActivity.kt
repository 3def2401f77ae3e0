/*
 * Picks the first sign-in screen and puts it in one container, replacing whatever is there. It
 * shows an onboarding fragment when the stored has_authentication_onboarding_seen flag is false
 * and the calling source is not in ONBOARDING_EXCLUDED_SOURCES. Otherwise it shows a phone login
 * fragment that gets the payment intent, title and description from the launching intent. onCreate
 * must call initInjection first: that runs super.onCreate and may take a saved-state holder from
 * the lazily created component manager, and onDestroy later clears that holder's owner.
 */
package ir.zenvovel.store.presentation.view.authentication

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.browse.BaseFragment
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import app.login.AuthOnboardingFragment
import app.login.ActivityInjector
import app.login.PhoneLoginFragment
import app.session.AppPreferences
import app.wrapper.ObjectBridge
import auth.result.AuthCallingSource
import dagger.hilt.internal.GeneratedComponentManager

class AuthenticationActivity : BaseFragment(), GeneratedComponentManager<Any> {

    /**
     * Null unless the application is a GeneratedComponentManager when initInjection runs, which is
     * why onDestroy checks it before use.
     */
    var savedStateHandleHolder: ObjectBridge? = null

    /**
     * Volatile so the unlocked read in componentManager sees a manager written by another thread
     * inside the lock.
     */
    @Volatile
    var cachedComponentManager: ActivityComponentManager? = null

    val componentLock = Any()

    @JvmField var injected: Boolean = false

    init {
        // Registered at construction, before any lifecycle callback, so the listener is in place
        // when the context first becomes available.
        this.addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    override fun generatedComponent(): Any? {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView and the fragment transactions because it is what calls
        // super.onCreate.
        initInjection(savedInstanceState)
        setContentView(2131558430)
        val paymentIntent = intent.getParcelableExtra<Intent?>("payment_intent")
        val callingSource = intent.getSerializableExtra("authentication_calling_source") as? AuthCallingSource
        val hasAuthenticationOnboardingVisited = AppPreferences.preferences.value.getBoolean("has_authentication_onboarding_seen",false)
        // Example: flag false and a source outside ONBOARDING_EXCLUDED_SOURCES gives true; flag
        // true gives false whatever the source.
        val shouldOnboardingBeOpened = if (hasAuthenticationOnboardingVisited) {
            false
        } else {
            !AuthCallingSource.ONBOARDING_EXCLUDED_SOURCES.contains(callingSource)
        }
        val title = intent.getIntExtra("login_title", 2131820847)
        val description = intent.getIntExtra("login_description", 2131820850)

        if (shouldOnboardingBeOpened) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // This path sets no arguments, so the payment intent, title and description do not
            // reach onboarding.
            val onboardingFragment = AuthOnboardingFragment()
            transaction.replace(2131361943, onboardingFragment, null)
            transaction.commit()
        } else {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            val phoneLoginFragment = PhoneLoginFragment()
            val loginArguments = Bundle()
            loginArguments.putParcelable("payment_intent", paymentIntent)
            loginArguments.putInt("login_title", title)
            loginArguments.putInt("login_description", description)

            phoneLoginFragment.arguments = loginArguments
            transaction.replace(2131361943, phoneLoginFragment, null)
            transaction.commit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.owner = null
        }
    }

    /**
     * The unlocked read returns an existing manager, and the recheck inside the lock keeps two
     * racing callers from creating two; nothing in this class resets the field, so the final !!
     * cannot fail.
     */
    fun componentManager(): ActivityComponentManager {
        val created = cachedComponentManager

        if (created != null){
            return created
        } else {
            synchronized(componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = ActivityComponentManager(this)
                }
            }
            return cachedComponentManager!!
        }
    }

    fun initInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder

            // Sets the holder's owner to this activity's default creation extras only when the
            // holder reports isInvalid.
            if (savedStateHandleHolder!!.isInvalid()) {
                savedStateHandleHolder?.owner = defaultViewModelCreationExtras
            }
        }
    }
}
