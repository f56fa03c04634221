/*
 * Maps a type string to MediaType2, ignoring case and surrounding spaces, so " tv " gives TV;
 * anything else, including null, gives null.
 */
package catalog

object CatalogTypeParser {
    fun parse(value: String?): MediaType2? =
            when (value?.trim()?.uppercase()) {
        "MOVIE" -> MediaType2.MOVIE
        "TV" -> MediaType2.TV
                else -> null
    }
}
