/*
 * Wraps a UiCallbackFunction as a LiveData Observer that forwards every changed value to it. Two
 * such observers are equal when they wrap the same function, and the hash code follows that
 * function.
 */
package app.ui.shared

import androidx.lifecycle.Observer
import app.ui.compose.UiCallbackFunction
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(
    private val function: UiCallbackFunction,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val otherFunction =
            (other as? Observer<*>)?.let { o -> o as? FunctionAdapter }
        return otherFunction != null &&
            function == otherFunction.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
