/*
 * Shows subscriptions in the settings layout. The header slot gets
 * PaymentSubscriptionsHeaderFragment and the subscriptions slot gets
 * SuppliersSubscriptionsFragment, each in its own transaction during onCreate.
 */
package ir.zenvovel.store.presentation.view.payment

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.browse.BaseFragment
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import app.login.ActivityInjector
import dagger.hilt.android.AndroidEntryPoint
import ir.zenvovel.store.R
import app.payment.PaymentSubscriptionsHeaderFragment
import app.payment.SuppliersSubscriptionsFragment
import app.preferences.FeatureFlags

@AndroidEntryPoint
class PaymentSubscriptionsActivity : BaseFragment() {

    /** Set once ActivityInjector (variant 7) has injected this activity. */
    @JvmField var injected = false

    /**
     * Created on the first generatedComponent() call.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * Registered at construction, so the injector is in place before the context becomes
     * available.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }

    fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profileTypeOverride = FeatureFlags.profileType

        setContentView(R.layout.activity_settings)

        // The two commits are separate, so each container is replaced on its own.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.header_fragment, PaymentSubscriptionsHeaderFragment())
        }
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.subscriptions_container, SuppliersSubscriptionsFragment())
        }
    }

    /**
     * View models obtained by this activity use CommonHelpers.activityFactory, which is given the
     * default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)
}
