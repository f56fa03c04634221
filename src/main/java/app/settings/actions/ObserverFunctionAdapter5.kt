/*
 * Adapts a Kotlin function to a LiveData Observer that forwards each value to it.
 */
package app.settings.actions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter5(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters count as equal when they wrap an equal function. hashCode uses the same
     * function, so both stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override final fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override final fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
