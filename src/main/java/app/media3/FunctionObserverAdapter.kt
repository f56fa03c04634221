/*
 * Wraps a Kotlin function as a lifecycle Observer that passes each new value straight to the
 * function.
 */
package app.media3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Exposes the wrapped function so that equals can compare it with other adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    /**
     * Hashes only the function, so adapters that are equal always share a hash code.
     */
    override fun hashCode(): Int = function.hashCode()
}
