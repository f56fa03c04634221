/*
 * Adapts a function to a LiveData Observer by passing each changed value to it. Equality and hash
 * code follow the wrapped function, so two wrappers around the same function compare equal.
 */
package home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
