/*
 * Adapts a SwitchLambda to a LiveData Observer and forwards every value to it. Equality and hash
 * follow the wrapped function, so two adapters around the same function compare equal.
 */
package app.settings.actions

import androidx.lifecycle.Observer
import app.ui.SwitchLambda
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter3(val function: SwitchLambda) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
