/*
 * Turns each source list into a single Boolean and passes it to the wrapped collector.
 */
package app.home.flow

import app.model.PlayerSource
import app.ui.compose.PlaybackState
import kotlinx.coroutines.flow.FlowCollector

class AnySourceEnabledMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<List<PlayerSource>> {
    override suspend fun emit(list: List<PlayerSource>) {
        // An empty list gives false.
        val enabled = list.any { PlaybackState.isPlayable(it) }
        downstream.emit(enabled)
    }
}
