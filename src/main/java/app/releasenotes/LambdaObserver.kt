/*
 * Turns a function into a LiveData Observer that calls it on each change. Equality and hash code
 * use the wrapped function, so wrappers sharing it compare equal.
 */
package app.releasenotes

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(
    val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
