/*
 * Keeps a generation for each key so that only the latest request for an item may write its result
 * into the list. Call nextRequest before launching work, then pass its token to replaceItem when
 * the result arrives.
 */
package app.continuewatching

import app.data.model.ListEntry
import app.data.model.SectionWithMedia

class RequestTracker {

    /**
     * One counter is shared by all keys, so generations keep rising; e.g. requests for A and then
     * B get 1 and 2.
     */
    private var generation: Long = 0L
    /**
     * Maps each key to the newest generation issued for it; the shown code never removes entries.
     */
    val latestGenerations = LinkedHashMap<String, Long>()

    /**
     * Issue a new token for [key], making any earlier token for the same key stale.
     */
    fun nextRequest(key: String): RequestToken {
        generation += 1
        val token = RequestToken(key = key, generation = generation)
        latestGenerations[key] = token.generation
        return token
    }

    /**
     * Replace the first item with [request]'s key by [updated]. Returns `false` —
     * and touches nothing — unless [request] is still the newest token issued
     * for its key, [updated] has that key and such an item exists.
     */
    fun replaceItem(
        request: RequestToken,
        items: ArrayList<ListEntry>,
        updated: SectionWithMedia
    ): Boolean {
        val latest = latestGenerations[request.key]
        if (latest == null || latest != request.generation) return false
        val itemId = updated.section.id
        if (itemId != request.key) return false

        // Only SectionWithMedia entries are matched, so other ListEntry kinds are skipped.
        val index = items.indexOfFirst { it is SectionWithMedia && it.section.id == request.key }
        if (index < 0) return false
        items[index] = updated
        return true
    }
}
