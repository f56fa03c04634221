package app.library.ui

import app.model.PlayerSource
import app.storage.AvailabilityState

/** Transform for combining the media-source list and availability-status map. */
internal class CombineSourcesLambda(private val items: List<PlayerSource>, private val lookup: Map<String, AvailabilityState>) {
    /**
     * Pairs both values unchanged. SourceListCollector does the filtering.
     */
    fun combine(): Pair<List<PlayerSource>, Map<String, AvailabilityState>> {
        return Pair(items, lookup)
    }
}
