/*
 * Loads the cross-source entries for one media folder. It derives the folder's key and returns an
 * empty list when that key equals the excluded key. Otherwise it asks the repository for
 * candidates using the given score and mode, and turns each candidate into an ActorCrossSource
 * that carries the key.
 */
package app.catalog2

import app.ui.compose.MetadataRepository
import com.melrelio.app.ui.actor.ActorCrossSource
import com.melrelio.app.ui.actor.folderKey
import com.melrelio.app.data.model.MediaFolder
import app.catalog.CatalogWork

import java.util.concurrent.CancellationException

class ActorListLoader internal constructor(
    private val item: MediaFolder,
    private val excludeActorKey: String?,
    private val repository: MetadataRepository,
    private val score: Int,
    private val mode: CatalogWork
) {
    suspend fun load(): List<ActorCrossSource> {
        val key = folderKey(item)
        if (excludeActorKey != null && key == excludeActorKey) {
            return emptyList()
        }
        // Repository failures become an empty list, but CancellationException is rethrown so that
        // coroutine cancellation still propagates instead of being swallowed by runCatching.
        val resolved = runCatching { repository.resolveCandidates(item, score, mode) }.getOrElse { error ->
            if (error is CancellationException) throw error
            emptyList()
        }
        val mapped = resolved.mapNotNull { match ->
            when {
                // A null folder key drops every candidate, so the result is empty even when the
                // repository returned matches.
                key == null -> null
                excludeActorKey != null && key == excludeActorKey -> null
                else -> ActorCrossSource(
                    sourceId = match.id,
                    actorKey = key,
                    sourceName = match.sourceName,
                    sourceType = match.sourceType,
                    sourceIconRes = match.sourceIconRes,
                    sortOrder = match.sourceOrder,
                    folder = match.media,
                    localEntity = match.localEntity
                )
            }
        }
        return mapped
    }
}
