/*
 * Adapts a PluginsStateCallback into a LiveData Observer that passes each changed value to it.
 * Equality and hash code follow the wrapped callback, so two adapters around one callback compare
 * equal.
 */
package app.releasenotes

import androidx.lifecycle.Observer
import com.melrelio.app.ui.player.plugins.PluginsStateCallback
import kotlin.jvm.internal.FunctionAdapter

class PluginStateObserver(
    val function: PluginsStateCallback
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            function == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
