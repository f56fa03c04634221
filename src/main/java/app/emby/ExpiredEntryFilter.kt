/*
 * Predicate matching cache entries whose expiry is at or before cutoffTime.
 */
package app.emby

//数据过期控制筛选器
class ExpiredEntryFilter(private val cutoffTime: Long) : (Map.Entry<*, CacheEntry>) -> Boolean {
    override fun invoke(it: Map.Entry<*, CacheEntry>): Boolean {
        return it.value.expiresAt <= cutoffTime
    }
}
