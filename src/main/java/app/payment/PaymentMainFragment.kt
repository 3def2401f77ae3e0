/*
 * Builds a two-pane payment screen: the right pane holds a one-column grid of payment options, and
 * the left pane shows whichever page replaceFragment puts into the shared container. onCreate
 * copies the launch arguments into fields. onViewCreated picks the option list from the
 * store-profile flag and the level in AppPreferences, then wires the grid to PaymentMainPresenter
 * for selection and clicks. issueTheLicense and loadPaymentDetails lead into replaceFragment,
 * which reads paymentMainBinding, so they must not run before onCreateView. The Hilt plumbing
 * (context wrapper, component and ViewModel factory) is built lazily from onAttach and getContext.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import app.browse.GridContainer
import app.browse.TaskCallback
import app.channel.LoginViewModel
import app.databinding.SlidingPaneBinding
import app.grid.GridConfig
import app.image.ImageLoader
import app.login.FunctionObserver
import app.options.PaymentOption
import app.preferences.AppPreferences
import app.preferences.FeatureFlags
import app.support.ProfileType
import app.ui.rows.CardPresenter
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.di.HiltComponentManager
import app.di.HiltContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

class PaymentMainFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Created once by ensureComponent from the base context, and returned by getContext in place
     * of that context.
     */
    var componentManager: ContextWrapper? = null
    /**
     * The result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true, getContext
     * returns the wrapper made earlier even after the base context is gone.
     */
    var injected: Boolean = false
    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager that another
     * thread assigned under the lock.
     */
    @Volatile
    private var generatedComponent: HiltComponentManager? = null
    /**
     * Set before the injection step so that it runs once, even though both onAttach overloads
     * reach it.
     */
    var isComponentInjected: Boolean = false
    val componentLock: Any = Any()
    /**
     * Assigned in onCreateView; replaceFragment and onViewCreated read it, so calling either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var paymentMainBinding: SlidingPaneBinding
    lateinit var mGridContainer: GridContainer
    var detailView: View? = null
    /** The presenter's name for detailView. */
    var rootView: View? by this::detailView

    /**
     * The amounts, date and name are filled from arguments in onCreate; a missing key leaves 0 or
     * "".
     */
    var creditAmount: Int = 0
    var debtAmount: Int = 0
    var leftCredit: Int = 0
    var nextCredit: Int = 0
    var dueDate: String = ""
    var appName: String = ""

    var requirePasscode = false
    /**
     * When true, onViewCreated shows the fixed four-option list and registers a back-press
     * callback.
     */
    var callingFromStoreProfile = false

    /**
     * Scoped to this fragment and built through the defaultViewModelProviderFactory override
     * below.
     */
    private val paymentViewModel: LoginViewModel by viewModels()

    /**
     * Filled in onViewCreated with the chosen options and bound to the grid.
     */
    private val rowAdapter = ArrayObjectAdapter(CardPresenter(9))

    /**
     * Does nothing after the first successful call, so the FragmentGetContextFix flag is sampled
     * only once.
     */
    private fun ensureComponent() {
        if (this.componentManager == null) {
            this.componentManager = HiltContextWrapper(super.getContext(), this)
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Observes with viewLifecycleOwner, so the observer is dropped when the view is destroyed;
     * calling before the view exists throws IllegalStateException.
     */
    fun loadPaymentDetails(packageName: String) {
        paymentViewModel.balance(packageName).observe(
            viewLifecycleOwner,
            FunctionObserver(7, TaskCallback(8, this, packageName)),
        )
    }

    /**
     * The payment pane (free, expired and trial users): opens the credit status page (CreditFragment:
     * credit, debt and the pay button) with the passcode flag and [userStatus]. [mode] is 0 for free
     * and expired users and 1 for trial users; the page does not read it.
     */
    fun issueTheLicense(userStatus: Int, mode: Int) {
        replaceFragment(CreditFragment().apply {
            arguments = Bundle().apply {
                putBoolean("require_passcode_key", requirePasscode)
                putInt("user_status", userStatus)
            }
        }, true)
    }

    /**
     * Both branches swap the page in the same container without a back stack entry, so Back does
     * not restore the previous page.
     */
    fun replaceFragment(fragment: Fragment, commitNow: Boolean) {
        // commitNow runs the transaction at once, so the new page is attached before the pane
        // opens; commit only queues it.
        if (commitNow) {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.replace(2131362359, fragment, null)
            transaction.commitNow()
        } else {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.replace(2131362359, fragment, null)
            transaction.commit()
        }
        val binding = paymentMainBinding
        val slidingPane = binding.slidingPane
        // Opens the pane after either branch, so with commit() the pane can open before the new
        // page is attached.
        slidingPane.openPane()
    }

    /**
     * AndroidX calls this overload from onAttach(Context) when a host activity exists, so this
     * check normally runs first.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = this.componentManager
        // A null wrapper means a first attach; otherwise the wrapper must wrap this same activity,
        // because it keeps the first context for good.
        Preconditions.checkState(
            wrapper == null || HiltComponentManager.unwrapContext(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponent()
        if (!isComponentInjected) {
            isComponentInjected = true
            generatedComponent() as PaymentMainFragmentInjector
        }
    }

    /**
     * By the time super returns, the Activity overload has usually already set
     * isComponentInjected, so this block is the fallback for hosts without an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponent()
        if (!isComponentInjected) {
            isComponentInjected = true
            generatedComponent() as PaymentMainFragmentInjector
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = arguments
        // With no arguments every field keeps its default, e.g. creditAmount 0 and dueDate "".
        if (args != null) {
            this.creditAmount = args.getInt("credit_amount_key", 0)
            this.debtAmount = args.getInt("debt_amount_key", 0)
            this.leftCredit = args.getInt("left_credit_key", 0)
            this.nextCredit = args.getInt("next_credit_key", 0)
            this.dueDate = args.getString("due_date_key") ?: ""
            this.appName = args.getString("app_name") ?: ""
            requirePasscode = args.getBoolean("require_passcode_key", false)
            this.callingFromStoreProfile = args.getBoolean("CALLING_FROM_STORE_PROFILE", false)
            args.getInt("user_status", -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        paymentMainBinding = SlidingPaneBinding.inflate(inflater)
        return paymentMainBinding.root
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Cloning with the wrapper gives every view inflated by this fragment the wrapped context.
        val wrapper = HiltContextWrapper(inflater, this)
        return inflater.cloneInContext(wrapper)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        mGridContainer = GridContainer()
        val level = AppPreferences.getLevel()
        // The first matching branch wins. The store-profile flag beats any level, and a level that
        // matches no check gets only OPTION_1 and OPTION_2.
        val items = if (callingFromStoreProfile) {
            listOf(
                PaymentOption.OPTION_1, PaymentOption.OPTION_2,
                PaymentOption.OPTION_3, PaymentOption.OPTION_4,
            )
        } else if (ImageLoader.isTypeOne(level)) {
            listOf(
                PaymentOption.OPTION_5, PaymentOption.OPTION_1,
                PaymentOption.OPTION_2, PaymentOption.OPTION_6,
                PaymentOption.OPTION_3,
            )
        } else if (ImageLoader.isTypeTwo(level)) {
            listOf(
                PaymentOption.OPTION_5, PaymentOption.OPTION_1,
                PaymentOption.OPTION_2, PaymentOption.OPTION_6,
                PaymentOption.OPTION_3,
            )
        } else if (ImageLoader.isTypeThree(level)) {
            val profile: Int? = FeatureFlags.profileType
            // A null profile type falls through to the two-option list, like any non-default type.
            if (profile != null && profile == ProfileType.PROFILE_TYPE_DEFAULT.type) {
                listOf(
                    PaymentOption.OPTION_5, PaymentOption.OPTION_1,
                    PaymentOption.OPTION_2, PaymentOption.OPTION_3,
                )
            } else {
                listOf(PaymentOption.OPTION_1, PaymentOption.OPTION_2)
            }
        } else if (ImageLoader.isTypeFour(level)) {
            listOf(
                PaymentOption.OPTION_7, PaymentOption.OPTION_1,
                PaymentOption.OPTION_2, PaymentOption.OPTION_3,
            )
        } else {
            listOf(PaymentOption.OPTION_1, PaymentOption.OPTION_2)
        }
        // The position is stored on the option object itself, so the last list built decides it:
        // OPTION_1 gets 0 in the store-profile list but 1 in the type-one list.
        items.forEachIndexed { idx, opt -> opt.index = idx }

        val size = items.size
        val rightPane = paymentMainBinding.rightPane
        val grid = mGridContainer
        // One column: the options stand one under another, beside the detail pane.
        grid.applyConfig(GridConfig(1, 4, true, false))

        // If the presenter is not a VerticalGridPresenter, the view holder is null and no grid
        // view is added to the pane.
        val presenter = grid.presenter as VerticalGridPresenter?
        val viewHolder = presenter?.onCreateViewHolder(rightPane)
        grid.viewHolder = viewHolder
        rightPane.addView(viewHolder?.view)
        grid.update()
        // Selection and clicks go to two separate PaymentMainPresenter instances; the click one is
        // also set on the presenter, so item clicks reach it.
        grid.selectionListener = PaymentMainPresenter(this)
        val clickListener = PaymentMainPresenter(this)
        grid.clickListener = clickListener
        (grid.presenter as VerticalGridPresenter?)?.onItemViewClickedListener = clickListener

        paymentMainBinding.rightPane.visibility = View.VISIBLE
        rowAdapter.addAll(0, items)
        mGridContainer.bindAdapter(rowAdapter)
        if (callingFromStoreProfile) {
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(1, this))
        }
    }

    /**
     * Double-checked locking: only the first callers take the lock, and a single
     * HiltComponentManager is ever created.
     */
    override fun generatedComponent(): Any {
        if (this.generatedComponent == null) {
            synchronized(this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = HiltComponentManager(this)
                }
            }
        }
        return this.generatedComponent!!.generatedComponent()
    }

    /**
     * Wraps the default factory so that viewModels() can build Hilt-injected ViewModels.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // Returns null once detached unless the FragmentGetContextFix flag was true at first
        // wrapping.
        if (super.getContext() == null && !injected) {
            return null
        }
        ensureComponent()
        return componentManager
    }
}
