package app.home

/** A home feed module's parsed content as the module cache stores it, e.g. [Ranking] or [Recommendations]. */
abstract class CacheEntry2
