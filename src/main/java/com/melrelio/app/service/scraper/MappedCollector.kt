/*
 * Adapts a list collector so that each emitted list is deduplicated into a set before it is sent
 * downstream.
 */
package com.melrelio.app.service.scraper

import kotlinx.coroutines.flow.FlowCollector

internal class MappedCollector<T>(
    private val downstream: FlowCollector<Set<T>>
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(value.toSet())
    }
}
