package catalog

/** Whether a catalog work is a movie or a TV series; value is the word the catalog uses. */
enum class MediaType2(val value: String) {
    MOVIE("movie"),
    TV("tv");

    companion object {
        /** " tv " gives TV and "Movie" gives MOVIE; null or any other text gives null. */
        fun parse(value: String?): MediaType2? = CatalogTypeParser.parse(value)
    }
}
