/*
 * Delivers each LiveData value straight to the wrapped function. Comparison and hashing go through
 * that function, so wrappers sharing a function are treated as the same observer.
 */
package app.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Forwards LiveData emissions to the underlying observer function. */
class ObserverFunction1Adapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
