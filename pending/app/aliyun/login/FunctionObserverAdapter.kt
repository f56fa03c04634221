/*
 * Wraps a LoginStateHandler as a LiveData Observer and forwards each changed LoginState to it.
 * Equality and hashing go through the handler, so any two adapters around the same handler compare
 * equal.
 */
package app.aliyun.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val handler: LoginStateHandler) : Observer<LoginState>, FunctionAdapter {
    override fun onChanged(value: LoginState) {
        handler(value)
    }

    override val functionDelegate: kotlin.Function<*>
        get() = handler

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return handler == other.functionDelegate
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }
}
