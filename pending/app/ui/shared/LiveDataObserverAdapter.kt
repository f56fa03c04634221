/*
 * Wraps a MediaLibraryListUpdater as a LiveData Observer, forwarding every changed value to it and
 * taking its identity from that wrapped function.
 */
package app.ui.shared

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter(
    private val logger: MediaLibraryListUpdater
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        logger.invoke(value)
    }

    /**
     * Exposes the wrapped function so that equals on another adapter can compare the two
     * delegates.
     */
    override fun getFunctionDelegate(): Function<*> = logger

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return logger == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the wrapped function, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = logger.hashCode()
}
