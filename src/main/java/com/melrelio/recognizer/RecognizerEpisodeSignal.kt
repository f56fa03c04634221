/*
 * Holds season, episode and optional end episode; episode defaults to zero.
 */
package com.melrelio.recognizer

data class RecognizerEpisodeSignal(
    val season: Int? = null,
    val episode: Int = 0,
    val episodeEnd: Int? = null,
    val seasonIsExplicit: Boolean = false
)
