/*
 * Wraps an AboutRenderer as a LiveData Observer that hands it each emitted state. equals and
 * hashCode come from the wrapped renderer, so two observers around the same renderer count as
 * equal.
 */
package app.debug

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Feeds each emitted [ActorViewModel] to the about-screen renderer. */
class RenderObserver(
    private val function: AboutRenderer,
) : Observer<ActorViewModel>, FunctionAdapter {
    override fun onChanged(value: ActorViewModel) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
