/*
 * Builds WorkManager's configuration on demand from workerFactory, which must be assigned before
 * WorkManager first asks.
 */
package core

import androidx.work.Configuration
import workers.AppWorkerFactory

/**
 * What the application hands to WorkManager: its configuration, with the worker factory that gives
 * the workers their dependencies.
 */
interface AppContract : Configuration.Provider {
    var workerFactory: AppWorkerFactory

    /**
     * Built anew on each call, so it always uses the factory assigned at that moment.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()
}
