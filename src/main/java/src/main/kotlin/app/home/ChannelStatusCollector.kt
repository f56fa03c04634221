/*
 * Sends downstream the availability stored under key.id in each emitted map, or CHECKING when the
 * map has no entry for that id.
 */
package app.home

import app.storage.AvailabilityState
import kotlinx.coroutines.flow.FlowCollector
import app.model.PlayerSource

class ChannelStatusCollector(
    private val downstream: FlowCollector<AvailabilityState>,
    private val key: PlayerSource
): FlowCollector<Map<*, AvailabilityState>> {
    override suspend fun emit(value: Map<*, AvailabilityState>) =
        downstream.emit(value[key.id] ?: AvailabilityState.CHECKING)
}
