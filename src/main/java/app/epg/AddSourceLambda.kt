/*
 * Creates or edits an IPTV source while holding the repository mutex, so validation, the duplicate
 * check, the import and the save run as one serialized step. Bad input fails early with
 * IptvException. The playlist is imported only for a new source or a changed URL. The resulting
 * config is stored as JSON in connectConfig and written inside a database transaction.
 */
package app.epg

import app.data.store.IptvRepository
import androidx.room.withTransaction
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import app.model.PlayerSource

private suspend fun IptvRepository.addSource(name: String, existing: PlayerSource?, m3uUrl: String, epgUrl: String?, replaceExisting: Boolean, callback: (Int) -> Unit): PlayerSource = mutex.withLock {
    if (name.isBlank()) throw IptvException(R.string.source_name_required)
    val existingConfig = parseSourceConfig(existing?.connectConfig)
    val normalizedPlaylistUrl = m3uUrl.trim()
    if (!isValidHttpUrl(normalizedPlaylistUrl) && !isLocalPlaylist(normalizedPlaylistUrl)) {
        throw IptvException(R.string.source_invalid_playlist)
    }
    if (!epgUrl.isNullOrBlank() && !isValidHttpUrl(epgUrl)) {
        throw IptvException(R.string.source_invalid_epg)
    }
    // Another source with the same trimmed playlist URL is rejected, while the source being edited
    // is skipped by its id.
    if (
        iptvFlow
                .first()
                .any {
                    it.id != existing?.id &&
                        parseSourceConfig(it.connectConfig)?.m3uUrl == normalizedPlaylistUrl
                }
    ) {
        throw IptvException(R.string.source_already_exists)
    }

    val targetSource = existing ?: PlayerSource(name = name.trim(), type = "iptv")
    // This is also true when the existing config is missing or cannot be parsed.
    val shouldRefreshPlaylist = existingConfig?.m3uUrl != normalizedPlaylistUrl
    // An existing source whose playlist URL is unchanged is not imported again
    val importResult = if (shouldRefreshPlaylist || existing == null) {
        importSource(
            endpointUrl = normalizedPlaylistUrl,
            sourceId = targetSource.id,
            replaceExisting = replaceExisting,
            callback = callback,
        )
    } else {
        null
    }

    // A blank epgUrl becomes null. Only a new source falls back to the EPG URL found by the
    // import, so editing with a blank or null value clears it.
    val resolvedEpgUrl = epgUrl?.trim()?.ifBlank { null }
        ?: if (existing == null) {
            importResult?.epgUrl
        } else {
            null
        }
    // epgFile, epgEtag and epgLastModified are not carried over from the old config and start as
    // null.
    val config = IptvSourceConfig(
        m3uUrl = normalizedPlaylistUrl,
        epgUrl = resolvedEpgUrl,
        lastRefreshAt = if (importResult != null) System.currentTimeMillis() else existingConfig?.lastRefreshAt,
    )
    val updated = targetSource.copy(
        name = name.trim(),
        connectConfig = Gson().toJson(config),
    )

    database.withTransaction {
        saveSourceTransaction(existing, updated, targetSource, importResult)
    }

    updated
}
