/*
 * Adapts an Int collector so that each emitted set reaches downstream only as its size.
 */
package app.home.flow

import kotlinx.coroutines.flow.FlowCollector

/** Collector that emits set sizes. */
class SetSizeCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Set<*>> {
    override suspend fun emit(value: Set<*>) = downstream.emit(value.size)
}
