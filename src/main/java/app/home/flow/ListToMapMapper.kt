/*
 * Converts each emitted source list to a map with collectAppearances and sends that map to the
 * wrapped collector.
 */
package app.home.flow

import app.model.PlayerSource
import app.data.model.collectAppearances
import kotlinx.coroutines.flow.FlowCollector

class ListToMapMapper(
    private val downstream: FlowCollector<Map<*, *>>
) : FlowCollector<List<PlayerSource>> {
    override suspend fun emit(list: List<PlayerSource>) {
        downstream.emit(collectAppearances(list))
    }
}
