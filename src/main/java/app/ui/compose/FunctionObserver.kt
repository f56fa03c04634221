/*
 * Adapts a one-argument function into a LiveData Observer. Two observers are equal when they wrap
 * equal functions, so removing one built around an equal function removes this one. kind plays no
 * part in equality or dispatch.
 */
package app.ui.compose

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter &&
        function == (other as FunctionAdapter).functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
