/*
 * Adapts an ActionHandler or a plain function into a LiveData Observer. It exposes the wrapped
 * value as its function delegate, so two wrappers around the same function compare equal and hash
 * alike.
 */
package app.ui.login

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver private constructor(private val kind: Int, private val function: Any) : Observer<Any>, FunctionAdapter {
    constructor(function: ActionHandler) : this(0, function)
    constructor(function: (Any?) -> Unit) : this(1, function)

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function as ActionHandler
        else -> function as Function<*>
    }

    override fun onChanged(t: Any) {
        when (kind) {
            0 -> (function as ActionHandler).invoke(t)
            else -> (function as (Any) -> Unit).invoke(t)
        }
    }

    override fun equals(other: Any?): Boolean = when (kind) {
        // Equality compares against the other side's delegate, so a new wrapper around the same
        // function equals one built earlier.
        0 -> other is Observer<*> && other is FunctionAdapter && (function as ActionHandler) == other.getFunctionDelegate()
        else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = when (kind) {
        // The hash comes from the wrapped function, which keeps it consistent with equals.
        0 -> (function as ActionHandler).hashCode()
        else -> function.hashCode()
    }
}
