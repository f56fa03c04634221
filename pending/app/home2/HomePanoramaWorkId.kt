package app.home2

import app.catalog.MediaType2

data class HomePanoramaWorkId(
    val type: MediaType2,
    val tmdbId: String
) {
    /**
     * The key is type.value, a colon, then tmdbId, so the same id under two types gives two keys.
     */
    fun buildKey(): String =
        buildString {
            append(type.value)
            append(':')
            append(tmdbId)
        }
}
