/*
 * For each availability map, picks the entry for this source's id, falls back to CHECKING when it
 * is absent, and forwards that single state downstream without dropping repeats.
 */
package app.library.ui

import app.storage.AvailabilityState
import app.model.PlayerSource
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterCollector(
    private val downstream: FlowCollector<AvailabilityState>,
    private val source: PlayerSource
) : FlowCollector<Map<String, AvailabilityState>> {

    override suspend fun emit(value: Map<String, AvailabilityState>) {
        val state = value.get(source.id) ?: AvailabilityState.CHECKING
        downstream.emit(state)
    }
}
