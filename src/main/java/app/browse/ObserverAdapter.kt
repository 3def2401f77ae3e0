/*
 * Adapts a function to a lifecycle Observer and passes each value to it. Equality and hash depend
 * only on the wrapped function, so two adapters around the same function compare equal.
 */
package app.browse

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val arity: Int, val function: (Any?) -> Any?): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
