/*
 * Title and season are required; year, TMDB id and episode may be null.
 */
package com.melrelio.recognizer

data class RecognizerPlaybackEpisodeIdentity(
    val title: String,
    val year: String? = null,
    val tmdbId: String? = null,
    val season: Int,
    val episode: Int? = null
)
