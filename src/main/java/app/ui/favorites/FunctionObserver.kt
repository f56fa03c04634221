/*
 * Observer that forwards each change to the wrapped function; equality and hash follow that
 * function, so two wrappers of one function compare equal.
 */
package app.ui.favorites

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val delegate: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { delegate(value) }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate

    override fun hashCode(): Int = delegate.hashCode()
    override fun getFunctionDelegate(): Function<*> = delegate
}
