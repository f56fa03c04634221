/*
 * Lets a plain function receive LiveData values by forwarding each one unchanged. Identity follows
 * the wrapped function, so two wrappers of one function are equal and hash alike.
 */
package app.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Dispatches LiveData emissions to the supplied handler function. */
class LiveDataFunctionObserver(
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
