/*
 * Writes a playlist item and its optional entries. Unlike the load and sync functions, it does not
 * lock the repository mutex itself.
 */
package app.data.playlist

import app.epg.IptvException
import app.data.store.IptvRepository
import app.model.PlayerSource
import com.melrelio.app.R

// Inserts a new item or updates an existing one, then replaces its entries if given.
suspend fun IptvRepository.commitPlaylist(
    previous: PlayerSource?,
    updated: PlayerSource,
    sourceKey: String,
    prepared: PlaylistEntries?,
) {
    val store = database.channelStore()
    if (previous == null) {
        store.insert(updated)
    } else {
        // An update needs a row already stored under sourceKey; otherwise it throws before saving.
        val existing = store.findByKey(sourceKey)
        if (existing == null) throw IptvException(R.string.channel_load_failed)
        store.save(updated)
    }
    // When prepared is null, existing entries are left as they are.
    prepared?.let { replaceEntries(sourceKey, it.items) }
}
