/*
 * Validates and saves a new or edited IPTV source and returns the stored record. Under the
 * repository mutex it checks the title and URLs, rejects reused playlist URLs, imports when needed
 * and stores a JSON cache entry in sourceInfo. ChannelDeleteSaveAction does the write inside one
 * transaction.
 */
package app.data

import app.epg.IptvException
import app.data.store.IptvRepository
import androidx.room.withTransaction
import com.google.gson.Gson
import com.melrelio.app.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import app.model.PlayerSource

suspend fun SourceSaver(repository: IptvRepository, title: String, existing: PlayerSource?, url: String, epgUrl: String?, autoSelect: Boolean, callback: (Any?) -> Unit): PlayerSource {
    // Validation, the duplicate check and the write share this lock, so two saves here cannot both
    // claim one URL.
    return repository.mutex.withLock {
        if (title.isBlank()) throw IptvException(R.string.err_empty_title)
        val oldCache = SourceUtils.parseSourceRef(existing?.sourceInfo)
        val trimmedUrl = url.trim()
        if (!SourceUtils.isHttpUrl(trimmedUrl) && !repository.isLocalPlaylist(trimmedUrl)) {
            throw IptvException(R.string.err_invalid_url)
        }
        if (epgUrl != null && epgUrl.isNotBlank() && !SourceUtils.isHttpUrl(epgUrl)) {
            throw IptvException(R.string.err_invalid_epg_url)
        }
        val sources = repository.iptvFlow.first()
        // The edited source is skipped by matching its stored url, so resaving an unchanged
        // playlist is no duplicate.
        val duplicate = sources.any { s ->
            s.url != existing?.url && SourceUtils.parseSourceRef(s.sourceInfo)?.url == trimmedUrl
        }
        if (duplicate) throw IptvException(R.string.err_duplicate_url)

        val baseSource = existing ?: PlayerSource(
            title = title.trim(),
            type = "iptv"
        )

        // An existing source is only re-imported when its playlist URL changed
        var importResult: SaveResult? = null
        if (oldCache?.url == trimmedUrl && existing != null) {
            importResult = null
        } else {
            importResult = repository.importSource(trimmedUrl, baseSource.url, autoSelect, callback)
        }

        // An explicit EPG URL wins; a new source falls back to the import's EPG; an edited source
        // with a blank EPG field gets null.
        val finalEpg = if (!epgUrl?.trim().isNullOrEmpty()) {
            epgUrl?.trim()
        } else if (existing == null && importResult != null) {
            importResult.epg
        } else {
            null
        }

        // The timestamp is refreshed only after an import; otherwise the previous one is kept.
        val cacheEntry = CacheEntry(
            url = trimmedUrl,
            epg = finalEpg,
            timestamp = if (importResult != null) System.currentTimeMillis() else oldCache?.timestamp
        )

        val jsonCache = Gson().toJson(cacheEntry)
        val finalSource = baseSource.copy(
            title = title.trim(),
            sourceInfo = jsonCache
        )

        // Room rolls the transaction back if ChannelDeleteSaveAction throws, such as on a source
        // conflict.
        repository.database.withTransaction {
            ChannelDeleteSaveAction(existing, repository, finalSource, baseSource, importResult)
        }
        finalSource
    }
}
