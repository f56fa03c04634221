/*
 * Refreshes one stored playlist source while holding the repository mutex. It loads the source
 * row, parses its config and parses the playlist at its m3uUrl. One database transaction then
 * replaces the source's channels and saves the config stamped with the refresh time. It returns
 * the number of parsed channels.
 */
package app.data.store

import app.epg.IptvException
import app.epg.parseSourceConfig
import androidx.room.withTransaction
import com.google.gson.Gson
import kotlinx.coroutines.sync.withLock

class ImportPlaylistTask(
  val repository: IptvRepository,
  val url: String,
) {
  suspend fun run(): Int {
    return repository.mutex.withLock {
        val sr = repository.database.playerSourceDao().getById(url)
          ?: throw IptvException(R.string.iptv_import_playlist_failed)
        val cfg = parseSourceConfig(sr.connectConfig)
          ?: throw IptvException(R.string.iptv_import_playlist_failed)
        // Local-file sources are rejected; only URL-based sources are refreshed here.
        if (cfg.isLocalFile()) throw IptvException(R.string.home_layout_cards)
        val pr = repository.parsePlaylist(cfg.m3uUrl, sr.id, false, null)
        // Room's transaction keeps the channel replacement and config update together, so a
        // failure in either rolls back both.
        repository.database.withTransaction {
          repository.replaceChannels(sr.id, pr.channels)
          val updatedCfg = cfg.copy(lastRefreshAt = System.currentTimeMillis())
          repository.database.playerSourceDao().update(
            sr.copy(
              connectConfig = Gson().toJson(updatedCfg)
            )
          )
        }
        pr.channels.size
      }
  }
}
