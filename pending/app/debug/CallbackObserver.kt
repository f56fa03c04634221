package app.debug

import androidx.lifecycle.Observer
import app.data.detail.JobListFunction
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to the wrapped function.
 *
 * Equality and hash code follow the wrapped function, so two wrappers of the same function match.
 */
class CallbackObserver(private val function: JobListFunction) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate matches, so this and a
     * FunctionObserver wrapping one function compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if ((other !is Observer<*>) || (other !is FunctionAdapter))
            false
        else
            function == other.functionDelegate

    /**
     * Hashing the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
