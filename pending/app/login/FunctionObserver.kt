/*
 * Adapts a LoginStateHandler to a LiveData Observer and forwards each value to it. equals and
 * hashCode follow the wrapped handler, so two wrappers around the same handler compare as equal.
 */
package app.login

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: LoginStateHandler,
) : Observer<LoginState>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return function == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: LoginState) {
        function.invoke(value)
    }
}
