package app.login

import paging.PageLoader
import app.payment.CreditFragment
import app.browse.ResultHandler
import details.DetailType
import loaders.PurchasesLoader
import loaders.SuppliersLoader
import loaders.TransactionsLoader
import screens.RetryableFragment
import sources.BlockSource
import android.content.Intent
import androidx.lifecycle.Observer
import ir.zenvovel.store.PaymentInitializationActivity
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import ir.zenvovel.store.sso.presentation.view.SsoActivity

/**
 * One action class for many targets; kind picks both the cast applied to target and what runs.
 */
class NavigationAction(private val target: Any, private val kind: Int) : Function0<Any?> {

    /**
     * A lambda-only constructor fixes kind at 11, which falls to the else branch and wraps the
     * block in a BlockSource.
     */
    constructor(block: (Any?) -> Any?) : this(block, 11)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as OtpVerificationFragment).parentFragmentManager.popBackStack()
            Unit
        }
        1 -> {
            (target as RetryableFragment).retry()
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
            homeIntent.putExtra("type", DetailType.CHANNEL)
            val context = fragment.activity
            // Started only when the activity is non-null, so a detached fragment does nothing.
            context?.startActivity(homeIntent)
            Unit
        }
        4 -> PageLoader((target as PurchasesLoader).source, 0)
        5 -> PageLoader((target as SuppliersLoader).source)
        6 -> PageLoader((target as TransactionsLoader).source, 2)
        7 -> {
            (target as PaymentActivity).finish()
            Unit
        }
        8 -> {
            val fragment = target as CreditFragment
            fragment.viewModel.fetchCredit()
                .observe(fragment.viewLifecycleOwner, Observer(ResultHandler(fragment, 11)))
            Unit
        }
        9 -> {
            val activity = target as PaymentActivationActivity
            activity.viewModel.fetchActivation()
                .observe(activity, Observer(ResultHandler(activity, 13)))
            Unit
        }
        10 -> {
            val intent = (target as SsoActivity).getIntent()
            target.handleIntent(intent)
            Unit
        }
        else -> BlockSource(target as (Any?) -> Any?, null)
    }
}
