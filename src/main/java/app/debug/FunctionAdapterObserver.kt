/*
 * Turns a one-argument function into a LiveData Observer that forwards every value, null included.
 * equals and hashCode both use the wrapped function, so adapters around the same function match
 * each other.
 */
package app.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts LiveData [Observer] emissions onto the wrapped handler function. */
class FunctionAdapterObserver(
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
