/*
 * Lets a plain function act as a lifecycle Observer: each onChanged passes the value straight
 * through, and equals and hashCode follow the wrapped function so separate adapters around one
 * function match.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 观察者（适配函数引用）
internal class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // 包装同一函数的适配器视为相等
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
