/*
 * Reports the boolean state's current value to onChanged once each time it is run.
 */
package app.panorama

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StateChangeCollector(
    val onChanged: (Boolean) -> Unit,
    val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onChanged(state.value)
    }
}
