/*
 * Holds a season number with nullable name, poster path and overview text.
 */
package app.library.scan

data class TmdbSeason(
    val seasonNumber: Int,
    val name: String?,
    val posterPath: String?,
    val overview: String?
)
