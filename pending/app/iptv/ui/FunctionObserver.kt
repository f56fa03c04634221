/*
 * Adapts an IptvStateRenderer into a LiveData Observer that forwards every value to it. Equality
 * and hash follow the wrapped renderer, so two wrappers of the same renderer count as equal.
 */
package app.iptv.ui

import androidx.lifecycle.Observer
import app.settings.actions.IptvStateRenderer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: IptvStateRenderer
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false

    override fun hashCode(): Int = function.hashCode()
}
