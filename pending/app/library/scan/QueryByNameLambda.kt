/*
 * Trims the name, trims and lowercases the type, then passes them in that order to
 * mediaDao.getByTmdbIdAndType and returns its list unchanged.
 */
package app.library.scan

import app.model.ScrapedMediaEntity

/**
 * 按 TMDB ID + 类型查找媒体元数据：名称 trim、类型 trim 并转小写后查库。
 */
class QueryByNameLambda(
    private val repository: LibraryScanRepository,
    private val rawName: String,
    /** 类型名，查询前 trim 并转小写。 */
    private val rawLowerName: String,
) {
    suspend operator fun invoke(): List<ScrapedMediaEntity> {
        val trimmedName = rawName.trim()
        val trimmedType = rawLowerName.trim().lowercase()
        return repository.cacheLookup.mediaDao.getByTmdbIdAndType(trimmedName, trimmedType)
    }
}
