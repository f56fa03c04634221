/*
 * Wraps a MediaLibraryListObserver as a LiveData Observer. Equality and hashing follow the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package app.settings.actions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter2(
    private val function: MediaLibraryListObserver
): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { function.invoke(value as MutableList<Any?>) }
    override fun equals(other: Any?): Boolean = (other is Observer<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    final override fun hashCode(): Int = function.hashCode()
    final override fun getFunctionDelegate(): Function<*> = function
}
