package ir.zenvovel.store.ui.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.browse.BaseFragment
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import ir.zenvovel.store.R

/** The main screen: the tab header above the container the tabs' fragments go in. */
class MainActivity : BaseFragment() {

    /** Set once ActivityInjector's default variant has injected this activity. */
    @JvmField var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    /** This activity's component (the injected activities' generatedComponent). */
    fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)
}
