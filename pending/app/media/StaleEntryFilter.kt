/*
 * Reports whether a map entry's cached value has a timestamp at least 120000 ms old.
 */
package app.media

class StaleEntryFilter(private val repository: ItemRepository) : Function1<Map.Entry<Any?, Any?>, Boolean> {

    override fun invoke(entry: Map.Entry<Any?, Any?>): Boolean {
        return System.currentTimeMillis() - (entry.value as CacheEntry2).timestamp >= 120000L
    }
}
