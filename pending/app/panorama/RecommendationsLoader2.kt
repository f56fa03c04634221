/*
 * Loads recommendations from several media folders at once and merges them into one short,
 * deduplicated list.
 */
package app.panorama

import app.home.ResumeItem

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class RecommendationsLoader2(
    private val sources: List<MediaFolder>,
    private val dao: RecommendationsRepository,
) {
    suspend fun load(): List<ResumeItem> = coroutineScope {
        val fetchers = sources.map {
            async {
                // Each folder is fetched in its own async child, so one failed fetch cancels the
                // whole coroutineScope.
                SourceFetcher(it, dao)
            }
        }
        val results = fetchers.awaitAll()
        results
            .flatten()
            .sortedWith(LevelComparator())
            .distinctBy { it.id }
            .take(LIMIT)
    }

    companion object {
        private const val LIMIT: Int = 20
    }
}
