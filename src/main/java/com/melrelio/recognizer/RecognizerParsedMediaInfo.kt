/*
 * Carries a name, optional year, season and episode span, flags on how the name and year were
 * obtained, and a media type that defaults to MOVIE.
 */
package com.melrelio.recognizer

data class RecognizerParsedMediaInfo(
    val name: String = "",
    val year: String? = null,
    val seasonNum: Int? = null,
    val episodeNum: Int? = null,
    val episodeEnd: Int? = null,
    val nameIsTmdbId: Boolean = false,
    val yearIsInferred: Boolean = false,
    val nameIsFromNfo: Boolean = false,
    val mediaType: RecognizerMediaType = RecognizerMediaType.MOVIE
)
