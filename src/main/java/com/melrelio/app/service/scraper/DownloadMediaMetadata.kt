/*
 * Optional poster and source identifiers for a download; the season index defaults to 0, not null.
 */
package com.melrelio.app.service.scraper

data class DownloadMediaMetadata(
    val posterUrl: String? = null,
    val sourceMediaId: String? = null,
    val sourceMediaName: String? = null,
    val sourceSeasonIndex: Int = 0,
    val sourceEpisodeId: String? = null,
)
