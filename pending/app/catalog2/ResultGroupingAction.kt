/*
 * Runs one of two actions chosen by an integer code. Code 0 clears a detail screen's dialog state.
 * Any other code groups search library results, so that entries sharing a TMDB id, or otherwise a
 * result id, form one group.
 */
package app.catalog2

import app.search.MediaSearchViewModel
import app.search.SearchLibraryGroup
import app.search.SearchResultItem
import app.search.TmdbIds
import com.melrelio.app.ui.detail.MediaDetailActivity

class ResultGroupingAction(
    private val type: Int,
    private val vm: Any,
) : () -> Any? {

    override fun invoke(): Any? = when (type) {
        0 -> {
            (vm as MediaDetailActivity).dialogState.value = null
            Unit
        }
        else -> {
            val grouped = (vm as MediaSearchViewModel).libraryResults.value
            val order = mutableListOf<String>()
            val grouped2 = linkedMapOf<String, MutableList<SearchResultItem>>()

            for (result in grouped) {
                val typePrefix = if (result.media.isMovie()) "movie" else "tv"
                val tmdb = TmdbIds.extractTmdbId(result.media)
                // For example, a movie with TMDB id 550 gets the key movie:tmdb:550, so every
                // movie result carrying that id lands in one group.
                val key = if (tmdb != null) "$typePrefix:tmdb:$tmdb" else "$typePrefix:${result.id}"
                val group = grouped2.getOrPut(key) { order.add(key); mutableListOf() }
                if (group.none { it.id == result.id }) {
                    group.add(result)
                }
            }

            order.map { key -> SearchLibraryGroup(key, grouped2.getValue(key)) }
        }
    }
}
