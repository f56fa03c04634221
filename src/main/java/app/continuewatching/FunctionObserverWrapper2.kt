/*
 * Wraps a function as a LiveData Observer that forwards onChanged to it and bases equals and
 * hashCode on that function, so wrappers of the same function match.
 */
package app.continuewatching

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper2(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Another Observer that also exposes a function delegate is compared by that delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
