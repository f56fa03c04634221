/*
 * Stores and reads player sources through the DAO and exposes them as a flow. Removing a source
 * also reports an analytics event carrying its normalized type.
 */
package app.data

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import app.util.AnalyticsTracker
import app.data.dao.PlayerSourceDao
import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.flow.Flow

class PlayerSourceRepository(
    private val playerSourceDao: PlayerSourceDao
) {
    /**
     * Returns the same object it was given, so a caller can use it right after the insert.
     */
    suspend fun save(source: PlayerSource): PlayerSource {
        playerSourceDao.insert(source)
        return source
    }

    suspend fun savePlayerSource(source: PlayerSource) {
        playerSourceDao.insert(source)
    }

    suspend fun removePlayerSource(source: PlayerSource) {
        // The row is deleted before the event is tracked, so if the delete throws, no event is
        // sent.
        playerSourceDao.deleteById(source.id)
        val type = source.type
        AnalyticsTracker.track(
            AnalyticsEvent.SOURCE_REMOVE,
            mapOf("type" to AnalyticsSanitizer.normalizeSource(type)),
            emptyMap()
        )
    }

    suspend fun getSourceById(id: String): PlayerSource? = playerSourceDao.getById(id)

    suspend fun insertSource(source: PlayerSource) = playerSourceDao.insert(source)

    suspend fun updateSource(source: PlayerSource) = playerSourceDao.update(source)

    /**
     * Unlike removePlayerSource, this sends no analytics event.
     */
    suspend fun deleteSource(id: String) {
        playerSourceDao.deleteById(id)
    }

    /** Saves the folders' sources in the folders' order, each source's order its position. */
    suspend fun saveAll(folders: List<MediaFolder>) {
        // For duplicate ids, the first occurrence keeps its place: folders [A, B] and [B, C] give
        // A=0, B=1, C=2.
        folders.flatMap { it.sources }.distinctBy { it.id }
            .forEachIndexed { index, source -> playerSourceDao.update(source.copy(order = index)) }
    }

    fun observePlayerSources(): Flow<List<PlayerSource>> {
        return playerSourceDao.observeSources()
    }
}
