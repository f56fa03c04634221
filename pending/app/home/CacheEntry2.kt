package app.home

/** Base of a cached panorama feed: a [Ranking] of works or a page of [Recommendations]. */
abstract class CacheEntry2 {
    /** A ranking's works; any other entry gives an empty list. */
    fun works(): List<RankedWork> = (this as? Ranking)?.works ?: emptyList()
}
