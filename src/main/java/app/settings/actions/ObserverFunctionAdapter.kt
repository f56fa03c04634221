/*
 * Wraps a function as a LiveData observer whose equality and hash follow the wrapped function, so
 * removing an observer built from the same function finds the registered one.
 */
package app.settings.actions

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { function(value) }
    override fun hashCode(): Int = function.hashCode()
    override fun equals(that: Any?): Boolean = if (that is Observer<*> && that is FunctionAdapter) function == that.functionDelegate else false
    override fun getFunctionDelegate(): Function<*> = function
}
