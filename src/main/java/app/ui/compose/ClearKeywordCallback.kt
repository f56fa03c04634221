/*
 * Searches the provider for a folder and tags each match with the folder's key. If the key equals
 * the given keyword, it returns nothing. Failures other than cancellation give an empty result.
 */
package app.ui.compose

import com.melrelio.app.data.model.MediaFolder
import app.logging.MediaIds
import catalog.CatalogWork
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import java.util.concurrent.CancellationException

suspend fun ClearKeywordCallback(
    folder: MediaFolder,
    keyword: String?,
    repository: MetadataRepository,
    limit: Int,
    work: CatalogWork,
): List<CrossSourceSeedMatch> {
    val activeKey = MediaIds.folderKey(folder)
    // A non-null keyword equal to the key ends the call before any search runs.
    if (keyword != null && activeKey == keyword) return emptyList()
    // Cancellation is rethrown so the coroutine still stops; every other error becomes an empty
    // list.
    val result = runCatching {
        repository.searchProvider(
            folder = folder,
            order = limit,
            work = work,
        )
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        emptyList()
    }
    // A null folder key maps every match to null, so the result is empty.
    return result.mapNotNull { match ->
        if (activeKey != null && (keyword == null || activeKey != keyword)) {
            CrossSourceSeedMatch(
                match.matchId,
                activeKey,
                match.sourceName,
                match.sourceType,
                match.sourceIconRes,
                match.sourceOrder,
                match.media,
                match.localEntity,
            )
        } else {
            null
        }
    }
}
