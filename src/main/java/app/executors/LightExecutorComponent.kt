/*
 * Looks up the Executor bound with LightQualifier and wraps it as a coroutine dispatcher, so
 * coroutines resumed on it execute on that executor.
 */
package app.executors

import app.di.ComponentFactory
import app.di.LightQualifier
import app.di.Qualified
import app.di.Resolver
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

object LightExecutorComponent : ComponentFactory {

    override fun create(container: Resolver): Any {
        val executor: Executor = container.get(Qualified(LightQualifier::class.java, Executor::class.java))
        return executor.asCoroutineDispatcher()
    }
}
