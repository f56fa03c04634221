/*
 * Wraps a flow collector so that each emitted list reaches downstream as a set, with duplicates
 * removed.
 */
package app.library.scan

import kotlinx.coroutines.flow.FlowCollector

class DistinctListCollector<T>(private val downstream: FlowCollector<Set<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(value.toSet())
    }
}
