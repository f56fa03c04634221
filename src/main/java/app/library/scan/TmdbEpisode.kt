/*
 * Holds one episode by season and episode number; every text field may be null.
 */
package app.library.scan

data class TmdbEpisode(
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String?,
    val overview: String?,
    val stillPath: String?,
    val airDate: String?,
)
