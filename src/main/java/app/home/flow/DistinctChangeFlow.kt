package app.home.flow

import app.model.PlayerSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The source lists as the map of their appearances. */
class DistinctChangeFlow(private val upstream: Flow<List<PlayerSource>>) : Flow<Map<*, *>> {
    override suspend fun collect(collector: FlowCollector<Map<*, *>>) {
        upstream.collect(ListToMapMapper(collector))
    }
}
