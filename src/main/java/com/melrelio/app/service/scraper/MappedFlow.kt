package com.melrelio.app.service.scraper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Re-emits every list from the upstream flow as a set.
internal class MappedFlow<T>(private val upstream: Flow<List<T>>) : Flow<Set<T>> {
    /**
     * Each collection collects upstream again, so every collector gets its own upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Set<T>>) {
        upstream.collect(MappedCollector(collector))
    }
}
