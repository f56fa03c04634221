/*
 * Lets a plain function act as a LiveData Observer while taking its equality from the wrapped
 * function. A second adapter built from the same function therefore matches an existing one under
 * equals and hashCode.
 */
package solletor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards each value to [function].
 *
 * Two adapters are equal when they wrap the same function.
 */
class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observers and FunctionAdapters can be equal; their delegate
        // is compared with the wrapped function.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == (other as FunctionAdapter).functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash follows the wrapped function, which keeps it consistent with equals.
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
