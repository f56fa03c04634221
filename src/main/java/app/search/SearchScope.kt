package app.search

/**
 * Which results the search page shows: everything, or only library, live or cloud file results.
 */
enum class SearchScope {
    ALL,
    LIBRARY,
    LIVE,
    FILES,
}
