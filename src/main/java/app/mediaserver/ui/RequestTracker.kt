/*
 * Tags each load with a number from one counter shared by all keys and keeps the newest number per
 * key, so replaceItem drops results from superseded loads.
 */
package app.mediaserver.ui

import app.data.model.ListEntry
import app.data.model.SectionWithMedia

internal class RequestTracker {
    private var generation = 0L
    val latestGenerations = mutableMapOf<String, Long>()

    fun nextRequest(key: String): LoadRequest {
        val request = LoadRequest(key, ++generation)
        latestGenerations[key] = request.generation
        return request
    }

    // Replaces the section entry only when the request is still the latest one for its key.
    fun replaceItem(request: LoadRequest, items: ArrayList<ListEntry>, updated: SectionWithMedia): Boolean {
        val key = request.key
        // After two nextRequest("a") calls give generations 1 and 2, a result for generation 1 is
        // rejected, as is a section whose key differs.
        if (latestGenerations[key] != request.generation || updated.section.key != key) return false
        val index = items.indexOfFirst { it is SectionWithMedia && it.section.key == key }
        if (index < 0) return false
        items[index] = updated
        return true
    }
}
