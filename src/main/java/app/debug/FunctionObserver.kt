package app.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Keeps function identity intact so LiveData lifecycle cleanup can match observers through [equals] and [hashCode].
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * A new wrapper of the same function equals this one, so lookups by equals still match.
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
