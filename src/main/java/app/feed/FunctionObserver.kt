package app.feed

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/** [Observer] forwarding to [function]; equal to any observer adapter wrapping the same function. */
class FunctionObserver(
    private val function: (Any?) -> Unit,
) : FunctionAdapter, Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any wrapper around the same function compares equal, so an observer lookup made with another
     * adapter still finds this one.
     */
    override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter) {
        getFunctionDelegate() == other.getFunctionDelegate()
    } else {
        false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
