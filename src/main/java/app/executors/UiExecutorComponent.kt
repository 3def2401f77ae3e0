/*
 * Turns the Executor resolved with UiQualifier into a coroutine dispatcher, so coroutines
 * dispatched there run their blocks on that executor.
 */
package app.executors

import app.di.ComponentFactory
import app.di.Qualified
import app.di.Resolver
import app.di.UiQualifier
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

object UiExecutorComponent : ComponentFactory {

    override fun create(container: Resolver): Any {
        val executor: Executor = container.get(Qualified(UiQualifier::class.java, Executor::class.java))
        return executor.asCoroutineDispatcher()
    }

}
