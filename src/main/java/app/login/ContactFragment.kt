/*
 * Shows a QR code image in a fragment set up for Hilt injection. It wraps its context in a
 * HiltContextWrapper, creates a single component manager per instance on first use, and requests
 * injection once, on the first attach. The layout inflater handed to child views is cloned onto a
 * Hilt wrapper, and getContext returns the wrapper instead of the host context, so inflated views
 * see the Hilt-aware context.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import app.common.CommonHelpers
import app.common.CommonUtils
import app.databinding.ConstraintImageBinding
import app.di.HiltComponentManager
import app.di.HiltContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class ContactFragment : Fragment(), GeneratedComponentManager<Any> {

    var componentContext: HiltContextWrapper? = null
    /**
     * Set when the wrapper is first created; when true, getContext still returns the wrapper after
     * the fragment's own context is gone.
     */
    var disableGetContextFix = false

    /**
     * Volatile so that the unsynchronized first null check in generatedComponent sees a manager
     * published by another thread.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null
    var binding: ConstraintImageBinding? = null
    val componentManagerLock = Any()
    /**
     * Stops a second onAttach call, through either overload, from requesting injection again.
     */
    var injected = false

    fun initializeComponentContext() {
        // The wrapper and flag are built only once; later calls keep the first ones.
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = HiltContextWrapper(context, this)
            disableGetContextFix = com.bumptech.glide.e_2.p(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // Attaching to a different activity fails here, because the wrapper built on the first
        // attach still wraps the old context.
        Preconditions.checkState(
            componentContext == null || HiltComponentManager.unwrapContext(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the component does not implement
            // AuthOnboardingFragmentInjector.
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
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: ConstraintImageBinding =
            DataBindingUtil.inflate<ConstraintImageBinding>(inflater, 2131558487, null as ViewGroup?, false) as ConstraintImageBinding
        this.binding = binding
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set in onCreateView, which runs before onViewCreated, so the non-null
        // assertion holds here.
        val qrCode: AppCompatImageView = this.binding!!.imageView
        // The same dimension resource is passed for both size arguments.
        CommonUtils.showQrCode(qrCode, "https://store.example/contact/", resources.getDimensionPixelSize(2131100969),
            resources.getDimensionPixelSize(2131100969)
        )
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: only the first caller to get the lock creates the manager, and
        // later calls skip the lock.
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
        // With no host context and the flag unset, this returns null, as a detached Fragment does;
        // otherwise the wrapper is created on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
