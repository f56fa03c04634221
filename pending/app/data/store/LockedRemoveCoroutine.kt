/*
 * Keeps the repository mutex held across the database step for the entry's id and the refresh
 * after it, so no other holder runs between them.
 */
package app.data.store

import app.epg.parseSourceConfig
import androidx.room.util.performSuspending
import app.model.PlayerSource
import app.ui.compose.ActionDispatchFunction
import kotlinx.coroutines.sync.withLock

suspend fun lockedRemove(repository: IptvRepository, entry: PlayerSource) {
    repository.mutex.withLock {
        val dao = repository.database.playerSourceDao()
        // Write access, run inside a transaction.
        performSuspending(dao.db, false, true, ActionDispatchFunction(4, entry.id))
        // If parseSourceConfig returns null, refreshSource receives null.
        val playlistUrl = parseSourceConfig(entry.connectConfig)?.m3uUrl
        repository.refreshSource(playlistUrl)
    }
}
