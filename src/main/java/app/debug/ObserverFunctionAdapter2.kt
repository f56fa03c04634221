/*
 * Wraps a DispatchLambda as a LiveData Observer that forwards each value to it. Both equals and
 * hashCode go by the wrapped function. As a result, two adapters around the same lambda are equal
 * in equality-based observer lookups.
 */
package app.debug

import androidx.lifecycle.Observer
import app.cache.DispatchLambda
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter2(
    val function: DispatchLambda
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
