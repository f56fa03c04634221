package catalog

/** Whether a catalog work is a movie or a TV series. */
enum class MediaType2 {
    MOVIE,
    TV;

    companion object {
        /** " tv " gives TV and "Movie" gives MOVIE; null or any other text gives null. */
        fun parse(value: String?): MediaType2? = CatalogTypeParser.parse(value)
    }
}
