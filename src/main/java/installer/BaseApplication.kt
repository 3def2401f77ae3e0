/*
 * Creates the singleton component through LazyComponentHolder and, in onCreate, gives the app a
 * worker factory over the component's store repository before Application.onCreate runs.
 */
package installer

import android.app.Application
import app.di.LazyComponentHolder
import app.installer.SingletonComponent
import core.AppContract
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import repository.PaymentTransaction
import workers.AppWorkerFactory

/**
 * The application's injection base, as Hilt generates it: it owns the singleton component and,
 * before the app's own onCreate runs, hands the app what it is injected with (the worker factory).
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {
    val componentManager = LazyComponentHolder(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        val component = generatedComponent() as SingletonComponent
        @Suppress("UNCHECKED_CAST")
        (this as AppContract).workerFactory = AppWorkerFactory(component.storeRepository as Provider<PaymentTransaction>)
        super.onCreate()
    }
}
