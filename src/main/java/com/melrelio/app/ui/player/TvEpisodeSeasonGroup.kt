package com.melrelio.app.ui.player

import app.data.model.Episode

/**
 * Episodes of one season; seasonNumber may be null, so group episodes without a season number by
 * null.
 */
data class TvEpisodeSeasonGroup(
    val seasonNumber: Int?,
    val episodes: List<Episode>,
)
