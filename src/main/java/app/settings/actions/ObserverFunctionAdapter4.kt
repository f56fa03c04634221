/*
 * Adapts a Kotlin callback to a LiveData Observer. Equality and hashing delegate to the wrapped
 * callback, so two adapters around the same function compare equal.
 */
package app.settings.actions

import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter4(
        val callback: (Any?) -> Unit,
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { callback(value) }
    override fun equals(other: Any?): Boolean =
            other is androidx.lifecycle.Observer<*> && other is FunctionAdapter &&
                    callback == other.functionDelegate
    override fun hashCode(): Int = callback.hashCode()
    override fun getFunctionDelegate(): kotlin.Function<*> = callback
}
