/*
 * Shows an onboarding screen with two choice buttons, records in the shared preferences that it
 * has been seen, and routes its context and layout inflater through a HiltContextWrapper built
 * around the fragment. The wrapper is made lazily on the first attach or the first getContext
 * call. The Hilt component is created once behind a lock and cast to the fragment's injector type
 * on the first attach. A companion function logs a click on an onboarding item as an analytics
 * event carrying its title.
 */
package app.login

import analytics.Logger
import app.common.CommonHelpers
import app.databinding.ButtonPairBinding3
import androidx.databinding.DataBindingUtil
import ir.zenvovel.store.R
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import di.LazyFactory
import prefs.Global
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.browse.HiltComponentManager
import app.browse.HiltContextWrapper
import java.util.HashMap

class AuthOnboardingFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Created once by initializeComponentContext and then reused; onAttach(Activity) checks that
     * any later attach wraps the same activity.
     */
    var componentContext: HiltContextWrapper? = null
    /**
     * Set together with componentContext; when true, getContext returns the wrapper even after the
     * base context has become null.
     */
    var disableGetContextFix = false

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null

    /**
     * Set in onCreateView; reading binding before that throws because of the non-null assertion.
     */
    private var _binding: ButtonPairBinding3? = null
    private val binding get() = _binding!!

    private val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads, so the component lookup and cast run once per instance.
     */
    private var injected = false

    companion object {
        @JvmStatic
        fun logOnboardingClick(title: String) {
            // The same title goes into both the map and the bundle passed to Logger.logEvent.
            val data = HashMap<String, String>()
            val bundle = Bundle()
            data["title"] = title
            bundle.putString("title", title)
            Logger.logEvent(LazyFactory.appContext(), "store_onboarding_clicked", data, bundle)
        }
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            // Both values are taken from the base context at the first call; later calls keep them
            // even if the base context changes.
            componentContext = HiltContextWrapper(super.getContext(), this)
            disableGetContextFix = com.bumptech.glide.e_2.p(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // Fails when a second attach brings an activity other than the one already wrapped; a null
        // wrapper passes on the first attach.
        Preconditions.checkState(
            componentContext == null || HiltComponentManager.unwrapContext(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as AuthOnboardingFragmentInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as AuthOnboardingFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToParent false; the fragment manager adds the returned
        // root to the container itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_authentication_onboarding, null, false)
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater around a wrapper makes views inflated for this fragment receive the
        // Hilt-aware context.
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stored with apply, so the write is asynchronous; the flag is set on every view creation,
        // not only the first.
        Global.preferences.value.edit().putBoolean("has_authentication_onboarding_seen", true).apply()
        // The left button passes 0 and the right button passes 1 as the listener's second
        // argument.
        binding.leftButton.setOnClickListener(AuthChoiceListener(this, 0))
        binding.rightButton.setOnClickListener(AuthChoiceListener(this, 1))
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // After detach this returns null unless the flag recorded at wrapping time allows the
        // wrapper to be returned anyway.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        // Ensures the wrapper exists, so callers get the HiltContextWrapper rather than the base
        // context.
        initializeComponentContext()
        return componentContext
    }
}
