/*
 * Wraps a Kotlin function as a LiveData observer whose equality and hash follow that function, so
 * any FunctionAdapter observer around the same function compares equal.
 */
package app.login2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && (function == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
