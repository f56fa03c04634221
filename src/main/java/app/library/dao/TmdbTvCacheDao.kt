package app.library.dao

import app.model.TmdbTvCacheEntity

/**
 * Queries on tmdb_tv_cache. TmdbTvCacheStore runs each one on the database.
 */
interface TmdbTvCacheDao {
    suspend fun insert(cache: TmdbTvCacheEntity)

    /**
     * Returns null when no row has this lookup_key.
     */
    suspend fun getByKey(lookupKey: String): TmdbTvCacheEntity?
}
