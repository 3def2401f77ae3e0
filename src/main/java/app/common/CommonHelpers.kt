package app.common

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * The default view-model factories of the injected activities and fragments, as Hilt's are: the
 * app's view models come from the application's component (by class name); any other class goes to
 * the delegate.
 */
object CommonHelpers {
    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        viewModelFactory(fragment.requireActivity().application, delegate)

    @JvmStatic
    fun activityFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        viewModelFactory(activity.application, delegate)

    private fun viewModelFactory(application: Application, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        val builder = EntryPoints.get(application, ViewModelComponentBuilder::class.java)
        val keys = EntryPoints.get(builder.build(), HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java).hiltViewModelMap.keys
        return HiltViewModelFactory(keys, delegate, builder)
    }
}
