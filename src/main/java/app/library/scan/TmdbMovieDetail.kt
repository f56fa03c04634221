/*
 * Holds a movie's details, genre names and actor credits; voteAverage is required, while the text
 * fields may be null.
 */
package app.library.scan

data class TmdbMovieDetail(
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
)
