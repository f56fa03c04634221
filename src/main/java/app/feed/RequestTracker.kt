package app.feed

import app.media.model.FeedItem
import app.media.model.HeaderEntry

/**
 * Latest-wins request tracking. Every request is issued here with a stamp -- its key plus a
 * monotonically increasing generation -- and the latest stamp per key is recorded. A completion is
 * applied only while its stamp is still the key's latest one.
 */
class RequestTracker {

    /** Last generation issued per key; entries are never removed. */
    private val latestGenerations = LinkedHashMap<String, Long>()
    /**
     * Pre-incremented, so the first request is generation 1. Generations are unique across all
     * keys.
     */
    private var generation = 0L

    /** Issues a fresh [Request] for [key], marking it the latest for that key. */
    fun issueRequest(key: String): Request =
        Request(key, ++generation).also { latestGenerations[key] = it.generation }

    /**
     * Replaces the header row of [request]'s key in [items] with [updated], only while [request] is
     * still the latest issued for that key and [updated] belongs to that key.
     *
     * Returns whether [items] was updated; the row is found by its key, not its position.
     */
    fun replaceItemIfLatest(request: Request, items: ArrayList<FeedItem>, updated: HeaderEntry): Boolean {
        // A newer issueRequest for the key overwrites the entry, so older completions stop here. A
        // key never issued gives null and also stops.
        if (latestGenerations[request.key] != request.generation) return false
        if (updated.section.key != request.key) return false
        // Searching by key keeps the replacement correct even if rows were inserted or moved after
        // the request.
        val headerIndex = items.indexOfFirst { it is HeaderEntry && it.section.key == request.key }
        if (headerIndex < 0) return false
        items[headerIndex] = updated
        return true
    }
}
