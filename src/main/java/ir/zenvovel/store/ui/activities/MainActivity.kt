package ir.zenvovel.store.ui.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.browse.BaseFragment
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import app.login.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.R

/** The main screen: the tab header above the container the tabs' fragments go in. */
class MainActivity : BaseFragment(), GeneratedComponentManager<Any> {

    /** Set once ActivityInjector's default variant has injected this activity. */
    @JvmField var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    /** This activity's component (the injected activities' generatedComponent). */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    init {
        // Variants 0 to 11 are the other activities; any other is this one.
        addOnContextAvailableListener(ActivityInjector(this, 12))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.header_fragment, HeaderFragment()).commit()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)
}
