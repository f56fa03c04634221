/*
 * Holds one episode built by getEpisodes; any absent text field is null.
 */
package com.melrelio.app.service.scraper

data class TmdbEpisode(
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String?,
    val overview: String?,
    val stillPath: String?,
    val airDate: String?,
)
