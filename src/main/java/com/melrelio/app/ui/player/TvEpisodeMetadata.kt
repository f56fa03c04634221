/*
 * Holds display data for one TV episode and formats its season and episode label.
 */
package com.melrelio.app.ui.player

import java.util.Locale

data class TvEpisodeMetadata(
    val id: String,
    val episodeNumber: Int,
    val seasonNumber: Int?,
    val title: String?,
    val imageUrl: String?,
    val durationSeconds: Double?,
    val progress: Pair<*, *>?,
    val progressFraction: Float?,
    val watched: Boolean,
    val unavailable: Boolean,
) {
    /**
     * Numbers are zero-padded to two digits: season 3, episode 7 gives S03 · E07, while a null
     * season gives just E07. Values of 100 or more print in full.
     */
    fun formatEpisodeLabel(): String {
        val computed = seasonNumber
        if (computed != null) {
            return computed.let {
                String.format(
                    Locale.ROOT,
                    "S%02d · E%02d",
                    it,
                    episodeNumber,
                )
            }
        } else {
            return String.format(
                Locale.ROOT,
                "E%02d",
                episodeNumber,
            )
        }
    }
}
