/*
 * Builds Hilt view-model factories from the application's singleton component. Both public entry
 * points reduce to the application object and share one private builder, which casts the
 * application to GeneratedComponentManager, takes its component as SingletonComponent, and wraps
 * the delegate in HiltViewModelFactory keyed by that component's view-model keys.
 */
package app.common

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.installer.SingletonComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The default view-model factories of the injected activities and fragments: the app's view models
 * come from the singleton component; any other class goes to the delegate.
 */
object CommonHelpers {
    /**
     * requireActivity throws when the fragment is not attached, so call this only after
     * attachment.
     */
    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        viewModelFactory(fragment.requireActivity().application, delegate)

    @JvmStatic
    fun activityFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        viewModelFactory(activity.application, delegate)

    private fun viewModelFactory(application: Application, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        return HiltViewModelFactory(component.viewModels.keys, delegate, component)
    }
}
