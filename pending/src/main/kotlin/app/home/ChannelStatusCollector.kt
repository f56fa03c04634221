package app.home

import app.media2.ErrorReason
import kotlinx.coroutines.flow.FlowCollector
import app.model.PlayerSource

class ChannelStatusCollector(
    private val downstream: FlowCollector<ErrorReason>,
    private val key: PlayerSource
): FlowCollector<Map<*, ErrorReason>> {
    /**
     * A source with no entry in the map is reported as CHECKING, never as null.
     */
    override suspend fun emit(value: Map<*, ErrorReason>) =
        downstream.emit(value[key.id] ?: ErrorReason.CHECKING)
}
