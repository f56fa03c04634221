/*
 * Groups a season's episodes; seasonNumber may be null.
 */
package com.melrelio.app.ui.player

data class TvEpisodeSeasonGroup(
    val seasonNumber: Int?,
    val episodes: List<TvEpisodeMetadata>,
)
