/*
 * Holds a name plus optional year, season and episode numbers; only the name has no default.
 */
package com.melrelio.recognizer

data class RecognizerTvAiResultInput(
    val name: String,
    val year: String? = null,
    val seasonNum: Int? = null,
    val episodeNum: Int? = null,
    val nameIsTmdbId: Boolean = false
)
