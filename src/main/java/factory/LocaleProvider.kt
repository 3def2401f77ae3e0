package factory

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/** The injected activities' view-model factory, as this package names it (see CommonHelpers). */
object LocaleProvider {
    @JvmStatic
    fun createFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.activityFactory(activity, delegate)
}
