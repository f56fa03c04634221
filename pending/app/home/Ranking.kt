/*
 * Cache entry carrying the ranked works parsed for a non-recommendation feed.
 */
package app.home

data class Ranking(
    val works: List<RankedWork>,
) : CacheEntry2()
