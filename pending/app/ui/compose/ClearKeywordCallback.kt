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
    work: CatalogWork?,
): List<CrossSourceSeedMatch> {
    val activeKey = MediaIds.sourceKey(folder)
    // The folder's source key already equals keyword, so the search is skipped.
    if (keyword != null && activeKey == keyword) return emptyList()
    // Cancellation is rethrown so the coroutine still stops; any other failure gives an empty
    // list.
    val result = runCatching {
        repository.searchProvider(
            favorite = folder,
            limit = limit,
            work = work,
        )
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        emptyList()
    }
    // A null activeKey drops every match; kept matches take activeKey as their source.
    return result.mapNotNull { match ->
        if (activeKey != null && (keyword == null || activeKey != keyword)) {
            CrossSourceSeedMatch(
                match.id,
                activeKey,
                match.title,
                match.subtitle,
                match.score,
                match.rank,
                match.provider,
                match.ids,
            )
        } else {
            null
        }
    }
}
