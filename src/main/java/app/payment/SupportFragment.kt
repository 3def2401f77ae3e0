/*
 * Shows a support screen with a progress layout and a QR code, and sets up Hilt by hand in the
 * same way as PurchasesFragment. Attaching wraps the host context in a HiltContextWrapper and
 * fetches the component once; getContext and the inflater then return that wrapper. onViewCreated
 * observes the shipping-options LiveData from ProductViewModel for the view's lifetime, passes
 * results to a ResultHandler, and asks the QR view for a square code.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.browse.ResultHandler
import app.R
import app.channel.ProductViewModel
import app.databinding.ProgressBinding
import app.di.HiltComponentManager
import app.di.HiltContextWrapper
import app.locale.LocaleProvider
import app.util2.requestByCode
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class SupportFragment : Fragment(), GeneratedComponentManager<Any> {

    private var contextWrapper: HiltContextWrapper? = null
    /**
     * Set together with contextWrapper; while false, getContext returns null once the fragment has
     * no host context.
     */
    private var disableGetContextFix = false
    @Volatile
    private var componentManager: HiltComponentManager? = null
    private val componentManagerLock: Any = Object()
    /**
     * Makes the entry-point lookup run once, since onAttach(Context) can also call
     * onAttach(Activity) for the same attach.
     */
    private var injected = false
    /**
     * Set in onCreateView; the !! reads throw NullPointerException if they run before it.
     */
    var binding: ProgressBinding? = null

    val viewModel: ProductViewModel by viewModels()

    private fun ensureComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = HiltContextWrapper(super.getContext(), this)
            disableGetContextFix = com.bumptech.glide.e_2.p(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // A wrapper left from an earlier attach must unwrap to this same activity, otherwise
        // checkState fails with LOG_MSG.
        Preconditions.checkState(
            contextWrapper == null || HiltComponentManager.unwrapContext(contextWrapper) === activity, LOG_MSG)
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as SupportFragmentEntryPoint
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the component is not a
            // SupportFragmentEntryPoint; its result is not kept.
            generatedComponent() as SupportFragmentEntryPoint
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ProgressBinding.inflate(inflater)
        return binding!!.root
    }

    // Clones the inflater into this fragment's Hilt context wrapper.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        val hiltContextWrapper = HiltContextWrapper(superInflater, this)
        return superInflater.cloneInContext(hiltContextWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed and a
        // recreated view registers a new observer.
        viewModel.loadShippingOptions().observe(viewLifecycleOwner, Observer(ResultHandler(this, 9)::invoke))

        // Width and height both come from dimaQrTvHeight, so the requested code is square.
        val qrFree = binding!!.qrCode
        // QR code pointing to the support page
        qrFree.requestByCode("https://support-portal.example/support/",
            resources.getDimensionPixelSize(R.dimen.dimaQrTvHeight),
            resources.getDimensionPixelSize(R.dimen.dimaQrTvHeight))
    }

    /**
     * Double-checked locking: only the first caller creates the HiltComponentManager, and once it
     * exists later calls skip the lock.
     */
    override fun generatedComponent(): Any {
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
        get() {
            val superFactory = super.defaultViewModelProviderFactory
            // Wraps the default factory, so viewModels() builds ProductViewModel through
            // LocaleProvider.withLocale.
            return LocaleProvider.withLocale(this,superFactory)
        }


    override fun getContext(): Context? {
        // When super.getContext is null, the result is null unless disableGetContextFix is set;
        // otherwise the wrapper, created on demand, is returned.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            ensureComponentContext()
            contextWrapper
        }
    }

    companion object {
        const val LOG_MSG = "onAttach called multiple times with different Context! Hilt Fragments" +
                " should not be retained."
    }

}
