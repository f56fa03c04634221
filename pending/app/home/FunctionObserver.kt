/*
 * Wraps a DiscoveryStateBinder as a lifecycle Observer; equality and hash code follow the wrapped
 * binder, so two wrappers of the same binder count as one observer, e.g. for removeObserver.
 */
package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: app.home.DiscoveryStateBinder) : Observer<app.home.HomeUiState>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: app.home.HomeUiState) {
        function.invoke(value)
    }
}
