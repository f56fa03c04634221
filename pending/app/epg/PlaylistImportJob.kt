/*
 * Re-imports one saved remote playlist while holding the repository mutex. It looks up the source
 * with the given string, parses its connection config, and parses the playlist at the config's M3U
 * URL. It then applies the result in one database transaction and returns the imported channel
 * count.
 */
package app.epg

import app.data.store.IptvRepository
import androidx.room.withTransaction
import com.melrelio.app.R
import kotlinx.coroutines.sync.withLock

class PlaylistImportJob(
    private val repository: IptvRepository,
    private val url: String
) {
    suspend fun run(): Int {
        return repository.mutex.withLock {
            val productId = repository.database.playerSourceDao().findSourceById(url)
                ?: throw IptvException(R.string.epg_error_playlist_not_found)
            
            val config = parseSourceConfig(productId.connectConfig)
                ?: throw IptvException(R.string.epg_error_playlist_not_found)
            
            // Local-file sources are rejected here, so only URL-backed playlists are re-imported.
            if (config.isLocalFile()) {
                throw IptvException(R.string.epg_error_local_source)
            }
            
            val importedPlaylist = repository.parsePlaylist(
                config.m3uUrl, 
                productId.id,
                false, 
                null
            )
            
            // The Room transaction rolls back every write the resolver made if it throws.
            repository.database.withTransaction {
                AbiResolver(repository, productId, importedPlaylist, config).run()
            }
            
            importedPlaylist.channels.size
        }
    }
}
