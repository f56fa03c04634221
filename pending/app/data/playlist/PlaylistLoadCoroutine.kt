/*
 * Reloads a stored playlist's entries while holding the repository mutex and returns how many
 * entries were loaded. A missing row, unparsable text or a header error raises IptvException
 * before any loading.
 */
package app.data.playlist

import app.epg.IptvException
import app.epg.parseSourceConfig
import app.data.store.IptvRepository
import androidx.room.withTransaction
import com.google.gson.Gson
import com.melrelio.app.R
import kotlinx.coroutines.sync.withLock

suspend fun IptvRepository.loadPlaylist(sourceKey: String): Int = mutex.withLock {
    val stored = database.channelStore().findByKey(sourceKey)
        ?: throw IptvException(R.string.channel_load_failed)
    val channel = parseSourceConfig(stored.playlistText)
        ?: throw IptvException(R.string.channel_load_failed)
    if (channel.hasError()) throw IptvException(R.string.channel_invalid_header)

    val streamUrl = channel.m3uUrl
    // Loads without forcing the network and passes no previous entries.
    val entries = loadEntries(streamUrl, stored.sourceKey, forceNetwork = false, previousEntries = null)
    // The new entries and the refreshed timestamp are written in one transaction, so neither is
    // saved without the other.
    database.withTransaction {
        replaceEntries(stored.sourceKey, entries.items)
        val updated = channel.copy(lastRefreshAt = System.currentTimeMillis())
        // The updated channel is serialised back into playlistText as Gson JSON.
        database.channelStore().save(stored.copy(playlistText = Gson().toJson(updated)))
    }
    entries.items.size
}
