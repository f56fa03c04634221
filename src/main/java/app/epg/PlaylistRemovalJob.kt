/*
 * Deletes a player source row, then passes its M3U URL to deleteCachedFile, both under the
 * repository mutex.
 */
package app.epg

import app.data.store.IptvRepository
import app.data.store.deleteCachedFile
import kotlinx.coroutines.sync.withLock
import app.model.PlayerSource

class PlaylistRemovalJob(
    private val repository: IptvRepository,
    private val channel: PlayerSource
) {
    suspend fun run() {
        repository.mutex.withLock {
            repository.database.playerSourceDao().deleteById(channel.id)
            // A config that fails to parse passes null on.
            val config = parseSourceConfig(channel.connectConfig)
            deleteCachedFile(repository, config?.m3uUrl)
        }
    }
}
