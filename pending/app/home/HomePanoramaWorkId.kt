package app.home

import catalog.MediaType2

data class HomePanoramaWorkId(
    val type: MediaType2,
    val tmdbId: String,
) {
    /**
     * Two ids with the same type value and tmdbId share one key.
     */
    val key: String get() = "${type.value}:$tmdbId"
}
