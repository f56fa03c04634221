package app.continuewatching

/** Which item kinds a media list filter keeps: movies, series, or both. */
enum class MediaType2 {
    MOVIE,
    SERIES,
    BOTH
}
