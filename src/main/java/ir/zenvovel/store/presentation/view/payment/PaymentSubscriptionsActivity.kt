package ir.zenvovel.store.presentation.view.payment

import android.os.Bundle
import androidx.fragment.app.commit
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ir.zenvovel.store.R
import app.payment.PaymentSubscriptionsHeaderFragment
import app.payment.SuppliersSubscriptionsFragment
import storage.FeatureFlags

@AndroidEntryPoint
class PaymentSubscriptionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profileTypeOverride = FeatureFlags.profileTypeOverride

        setContentView(R.layout.activity_settings)

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.header_fragment, PaymentSubscriptionsHeaderFragment())
        }
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.subscriptions_container, SuppliersSubscriptionsFragment())
        }
    }
}
