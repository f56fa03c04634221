/*
 * Builds one CatalogWork from the playback identity and runs ClearKeywordCallback concurrently on
 * Dispatchers.IO for each folder of the owner's tmdbSource. The results are merged into one list.
 * Duplicate ids are dropped, keeping the earliest in folder order, and what remains is sorted by
 * sourceOrder, then sourceName.
 */
package app.ui.compose

import catalog.CatalogWork
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 在各数据源上并发查找作品的匹配项，按匹配 ID 去重后依来源顺序与来源名称排序
 */
internal class SeasonLoadingLambda(
    private val owner: MetadataRepository,
    private val identity: PlaybackWorkIdentity,
    private val actorKey: String
) : suspend (CoroutineScope) -> List<CrossSourceSeedMatch> {
    override suspend fun invoke(scope: CoroutineScope): List<CrossSourceSeedMatch> {
        val sections = owner.tmdbSource.folders.value
        val work = CatalogWork(
            releaseYear = identity.releaseYear,
            tmdbId = identity.tmdbId,
            mediaType = if (identity.kind == MediaKind.TV) "tv" else "movie",
            title = identity.titles.firstOrNull().orEmpty(),
            originalTitle = identity.titles.getOrNull(index = 1)
        )
        return sections
            .mapIndexed { index, source ->
                scope.async(Dispatchers.IO) {
                    // The folder's position is passed along with the source as its index.
                    ClearKeywordCallback(source, actorKey, owner, index, work)
                }
            }.awaitAll()
            .flatten()
            .distinctBy { it.id }
            .sortedWith(compareBy(CrossSourceSeedMatch::sourceOrder, CrossSourceSeedMatch::sourceName))
    }
}
