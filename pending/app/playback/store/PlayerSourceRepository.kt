/*
 * Forwards player source writes to the DAO, one call per method; removal also reports an analytics
 * event carrying the source type after it passes through the sanitizer.
 */
package app.playback.store

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import app.data.dao.PlayerSourceDao
import app.model.PlayerSource

/**
 * 播放源的持久化仓库
 */
class PlayerSourceRepository(val playerSourceDao: PlayerSourceDao) {

    /**
     * 插入指定源并返回该源
     */
    suspend fun addSource(source: PlayerSource): PlayerSource {
        playerSourceDao.insert(source)
        return source
    }

    /**
     * 删除源并上报 SOURCE_REMOVE 事件
     */
    suspend fun removeSource(source: PlayerSource) {
        playerSourceDao.delete(source)
        // Tracked only after delete returns, so a throwing delete reports nothing.
        Analytics.track(
            AnalyticsEvent.SOURCE_REMOVE,
            mapOf("type" to AnalyticsSanitizer.normalizeSource(source.sourceType))
        )
    }

    suspend fun insertSources(source: ArrayList<PlayerSource>) {
        playerSourceDao.insertSources(source)
    }
}
