/*
 * Works out the resume position in seconds for a movie or TV episode, reading Emby user data when
 * present.
 */
package com.melrelio.app.service

import com.melrelio.app.service.emby.EmbyEpisodeWrapper
import com.melrelio.app.service.emby.EmbyMediaWrapper

object PlaybackResumePosition {
    fun seconds(media: BaseMedia?, episode: BaseEpisode?): Double? {
        val progress = when {
            media == null -> null
            media.isTV && episode is EmbyEpisodeWrapper -> {
                // Dividing by 10,000,000 turns Emby ticks into seconds, e.g. 45,000,000 ticks
                // gives 4.5.
                episode.embyEpisode.userData?.playbackPositionTicks?.div(10_000_000.0)
            }
            media.isTV -> episode?.progress
            media is EmbyMediaWrapper -> {
                media.embyItem.userData?.playbackPositionTicks?.div(10_000_000.0)
            }
            else -> media.progress
        }
        // Zero, negative, NaN or infinite positions all yield null.
        return progress?.takeIf { it.isFinite() && it > 0.0 }
    }
}
