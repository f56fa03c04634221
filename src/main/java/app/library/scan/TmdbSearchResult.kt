/*
 * Holds a single TMDB search hit as built by TmdbClient.searchTitle.
 */
package app.library.scan

data class TmdbSearchResult(
    val tmdbId: String,
    val title: String,
    val overview: String?,
    val posterPath: String?,
    val releaseDate: String?
)
