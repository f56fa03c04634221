/*
 * Holds typed TV-show detail: titles, artwork paths, release date, vote average, genre names, cast
 * list and seasons.
 */
package app.library.scan

data class TmdbTvDetail(
    val tmdbId: String,
    val title: String?,
    val originalTitle: String?,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val voteAverage: Double,
    val genres: List<String>,
    val actors: List<TmdbActor>,
    val seasons: List<TmdbSeason>
)
