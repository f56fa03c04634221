/*
 * Wraps a MultiActionCallback as a LiveData Observer that forwards each value to it; equality and
 * hash follow the wrapped callback, so two adapters over one callback count as the same observer.
 */
package app.debug

import androidx.lifecycle.Observer
import app.actions.MultiActionCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: MultiActionCallback,
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
