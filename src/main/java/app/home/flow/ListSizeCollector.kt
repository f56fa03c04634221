/*
 * Adapts an Int collector so that each emitted list reaches downstream only as its size.
 */
package app.home.flow

import kotlinx.coroutines.flow.FlowCollector

/** Collector that emits list sizes. */
class ListSizeCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) = downstream.emit(value.size)
}
