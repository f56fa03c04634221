package app.data.repository

import app.data.dao.PlayerSourceDao
import app.model.PlayerSource

/** The configured player sources, stored in the player_sources table. */
class PlayerSourcesRepository(val dao: PlayerSourceDao) {
    /** Writes each source with the order it now carries, one update per source. */
    suspend fun saveOrder(sources: List<PlayerSource>) {
        sources.forEach { dao.update(it) }
    }
}
