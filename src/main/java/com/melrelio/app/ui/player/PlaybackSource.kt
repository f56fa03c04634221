package com.melrelio.app.ui.player

import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest

/**
 * One item to play: what to play ([request]) plus the resume
 * [startPosition] (0 == start from the beginning).
 *
 * Compared by value.
 */
data class PlaybackSource(
    val request: PlaybackRequest,
    val startPosition: Double = 0.0,
    /** External subtitle tracks for [request]. */
    val externalSubtitles: List<PlayableResourceExternalSubtitle> = emptyList(),
)
