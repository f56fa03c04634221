/*
 * Parsed title and media type, plus an optional year, TMDB id, season and episode.
 */
package com.melrelio.app.service.scraper

data class ParsedFileInfo(
    val title: String,
    val year: String?,
    val tmdbId: String?,
    val mediaType: MediaType,
    val seasonNumber: Int?,
    val episodeNumber: Int?
)
