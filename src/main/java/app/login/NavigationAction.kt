/*
 * Packs several unrelated deferred actions into one Function0, choosing the action by an integer
 * kind and casting the stored target to the type that kind expects. Kinds that only cause side
 * effects return Unit, kinds 4 to 6 return a new PageLoader2 built from a use case's api, and any
 * other kind throws. Each kind must be paired with a target of the matching type, or its cast
 * throws ClassCastException.
 */
package app.login

import app.paging.PageLoader2
import app.payment.CreditFragment
import app.browse.ResultHandler
import app.collections2.DetailsType
import app.handlers.GetPurchasesListUseCase
import app.handlers.GetSuppliersSubscriptionsUseCase
import app.handlers.GetTransactionsListUseCase
import app.channel.details.HomeFragment
import android.content.Intent
import androidx.lifecycle.Observer
import ir.zenvovel.store.PaymentInitializationActivity
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import ir.zenvovel.store.sso.presentation.view.SsoActivity

/**
 * Target is held as Any and cast inside each branch; kind picks the branch and stays fixed for the
 * instance's life.
 */
class NavigationAction(private val target: Any, private val kind: Int) : Function0<Any?> {

    /**
     * A lambda-only constructor fixes kind at 11, which falls to the else branch; its wrapping of
     * the block in a BlockSource is left out (see there).
     */
    constructor(block: (Any?) -> Any?) : this(block, 11)

    /**
     * Example: NavigationAction(otpFragment, 0) on the OTP screen's back button pops the parent
     * fragment manager's back stack.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as OtpVerificationFragment).parentFragmentManager.popBackStack()
            Unit
        }
        1 -> {
            (target as HomeFragment).observeHomeState()
            Unit
        }
        2 -> {
            (target as PaymentInitializationActivity).finish()
            Unit
        }
        3 -> {
            val fragment = target as ChannelDetailsFragment
            val homeIntent = Intent(fragment.requireActivity().baseContext, AppExtraDetailsActivity::class.java)
            homeIntent.putExtra("channel", fragment.channel)
            homeIntent.putExtra("type", DetailsType.CHANNEL)
            val context = fragment.activity
            // Started only when the activity is non-null, so a detached fragment does nothing.
            context?.startActivity(homeIntent)
            Unit
        }
        // Kinds 4 to 6 differ only in which use case is cast and in the second PageLoader2
        // argument: 0, none, and 2.
        4 -> PageLoader2((target as GetPurchasesListUseCase).api, 0)
        5 -> PageLoader2((target as GetSuppliersSubscriptionsUseCase).api)
        6 -> PageLoader2((target as GetTransactionsListUseCase).api, 2)
        7 -> {
            (target as PaymentActivity).finish()
            Unit
        }
        8 -> {
            val fragment = target as CreditFragment
            // The observer is bound to the view lifecycle, so results stop arriving once the
            // fragment's view is destroyed; ResultHandler with kind 11 handles each result.
            fragment.viewModel.loadTaxRatesJob()
                .observe(fragment.viewLifecycleOwner, Observer(ResultHandler(fragment, 11)::invoke))
            Unit
        }
        9 -> {
            val activity = target as PaymentActivationActivity
            activity.viewModel.paymentInfo()
                .observe(activity, Observer(ResultHandler(activity, 13)::invoke))
            Unit
        }
        10 -> {
            // Re-runs the activity's own intent handling on the intent it currently holds.
            val intent = (target as SsoActivity).getIntent()
            target.handleIntent(intent)
            Unit
        }
        // Kind 11 wrapped the block in sources.BlockSource, a builder that nothing in the program
        // names otherwise; it is left out.
        else -> throw IllegalArgumentException("No navigation action of kind $kind")
    }
}
