/*
 * Turns a map of availability states keyed by source id into one state per emission for a single
 * source, sending CHECKING while the map lacks that id.
 */
package app.library.ui

import app.storage.AvailabilityState
import kotlinx.coroutines.flow.FlowCollector
import app.model.PlayerSource

internal class MapAvailabilityCollector(
    private val downstream: FlowCollector<AvailabilityState>,
    private val source: PlayerSource
) : FlowCollector<Map<String, AvailabilityState>> {

    override suspend fun emit(value: Map<String, AvailabilityState>) {
        val state = value[source.id] ?: AvailabilityState.CHECKING
        downstream.emit(state)
    }
}
