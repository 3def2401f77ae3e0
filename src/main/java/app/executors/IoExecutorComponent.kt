/*
 * Resolves the Executor qualified by IoQualifier and returns it wrapped by asCoroutineDispatcher,
 * so code using this dispatcher runs on that executor.
 */
package app.executors

import app.di.ComponentFactory
import app.di.IoQualifier
import app.di.Qualified
import app.di.Resolver
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

object IoExecutorComponent : ComponentFactory {

    override fun create(container: Resolver): Any {
        val executor: Executor = container.get(Qualified(IoQualifier::class.java, Executor::class.java))
        return executor.asCoroutineDispatcher()
    }
}
