/*
 * WorkManager hands over the worker's class name, and only an exact match with AutoUpdateWorker's
 * fully qualified name builds one here.
 */
package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import ir.zenvovel.store.presentation.view.AutoUpdateWorker
import repository.PaymentTransaction
import javax.inject.Provider

/**
 * Builds the workers that take dependencies (AutoUpdateWorker takes the store repository); for
 * any other worker it returns null, so WorkManager builds it with its own two-argument constructor.
 */
class AppWorkerFactory(private val storeRepository: Provider<PaymentTransaction>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            // The provider is asked on each build, so the repository is obtained only when such a
            // worker is made.
            AutoUpdateWorker::class.java.name -> AutoUpdateWorker(appContext, workerParameters, storeRepository.get())
            else -> null
        }
}
