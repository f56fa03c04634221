/*
 * Optional season and episode pair; either or both may be null.
 */
package com.melrelio.recognizer

data class RecognizerManualEpisodeMarker(
    val season: Int? = null,
    val episode: Int? = null
)
