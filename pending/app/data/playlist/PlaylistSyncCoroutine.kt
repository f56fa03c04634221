/*
 * Under the repository mutex, deletes stored rows for the item's source, then fetches its parsed
 * stream URL, which is null when parsing fails.
 */
package app.data.playlist

import app.data.store.IptvRepository
import app.epg.parseSourceConfig
import app.model.PlayerSource
import kotlinx.coroutines.sync.withLock

suspend fun IptvRepository.syncStoredSource(item: PlayerSource): Unit = mutex.withLock {
    database.channelStore().deleteBySource(item.sourceKey)
    val streamUrl = parseSourceConfig(item.connectConfig)?.m3uUrl
    fetchSource(streamUrl)
}
