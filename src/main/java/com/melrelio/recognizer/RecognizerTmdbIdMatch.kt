/*
 * Matched TMDB id with optional season and episode numbers; all parameters have defaults.
 */
package com.melrelio.recognizer

data class RecognizerTmdbIdMatch(
    val id: String = "",
    val season: Int? = null,
    val episode: Int? = null
)
