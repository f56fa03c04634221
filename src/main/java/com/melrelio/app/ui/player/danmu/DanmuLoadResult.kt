/*
 * Holds the outcome of a danmu load: comments plus optional match details.
 */
package com.melrelio.app.ui.player.danmu

data class DanmuLoadResult(
    val comments: List<DanmuComment>,
    val matchedTitle: String?,
    val videoDuration: Double?,
    val selectedEpisodeId: Int?,
)
