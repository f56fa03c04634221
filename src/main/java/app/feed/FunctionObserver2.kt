/*
 * Adapts a plain function into a LiveData Observer whose equality follows the wrapped function, so
 * two wrappers of one function count as the same observer.
 */
package app.feed

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver2(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate is equal when the delegates are
        // equal; hashCode matches this.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
