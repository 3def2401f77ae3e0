/*
 * Builds a coroutine dispatcher from the Executor registered under BackgroundQualifier, so
 * coroutines dispatched on it run their work on that executor.
 */
package app.executors

import app.di.BackgroundQualifier
import app.di.ComponentFactory
import app.di.Qualified
import app.di.Resolver
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

object BackgroundExecutorComponent : ComponentFactory {

    override fun create(container: Resolver): Any {
        val executor: Executor = container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
        return executor.asCoroutineDispatcher()
    }

}
