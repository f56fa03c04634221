/*
 * Derives a resume point from a playback record and an optional location record, returning null
 * when nothing can be resumed. computeProgress first decides whether the item counts as played,
 * then takes a position from resolveDuration and a runtime in seconds from the Emby, Plex or local
 * wrapper. It reads the location when playback.isActive and the playback record otherwise. The
 * ResumePoint holds that position, the runtime, and a fraction that is position over runtime, or a
 * stored percentage when no runtime is known.
 */
package app.media

import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper

object ProgressCalculator {

    /** Resolve playback/watch progress from a playback record. */
    fun computeProgress(playback: PlaybackRecord?, location: LocationRecord?): ResumePoint? {
        if (playback == null) return null

        // A played item stops here. A Plex item counts as played with any view count, or once its
        // offset reaches 90% of its duration (duration 100000 with offset 90000 is played). A
        // local item counts as played once its fraction reaches 0.9.
        val isPlayed = when {
            playback.isActive -> location?.isFavorite ?: false
            playback is app.emby.EmbyMediaWrapper -> {
                playback.embyItem.userData?.played == true
            }
            playback is app.plex.PlexMediaWrapper -> {
                val media = playback.plexMedia
                (media.viewCount ?: 0) > 0 || run {
                    val dur = media.duration
                    val offset = media.viewOffset?.toDouble()
                    dur != null && dur > 0 && offset != null && offset >= dur * 0.9
                }
            }
            playback is app.ui.compose.LocalMediaItem -> {
                val prog = playback.progressFraction ?: 0.0
                prog >= 0.9
            }
            else -> false
        }

        if (isPlayed) {
            // A played item has no resume point.
            return null
        }

        // Without a finite positive position there is nothing to resume, so the result is null
        // even when a runtime exists.
        val resolvedDuration = resolveDuration(playback, location) ?: return null

        // Runtime in seconds: Emby 100 ns ticks are divided by 10,000,000, falling back to the
        // first media source, and Plex milliseconds are divided by 1000. Local items use
        // durationSeconds, or else progressSeconds divided by progressFraction, so 30 / 0.25 gives
        // 120.
        val progressSeconds = run {
            if (playback.isActive) {
                when (location) {
                    is app.emby.EmbyEpisodeWrapper -> location.item.runTimeTicks?.takeIf { it > 0L }?.let { it / 10_000_000.0 }
                        ?: location.item.mediaSources?.firstOrNull()?.runTimeTicks?.takeIf { it > 0L }?.let { it / 10_000_000.0 }
                    is app.plex.PlexEpisodeWrapper -> location.episodeMedia.duration?.takeIf { it > 0L }?.let { it / 1000.0 }
                    is app.ui.compose.LocalEpisodeWrapper -> {
                        val dur = location.durationSeconds?.takeIf { it.isFinite() && it > 0.0 }
                            ?: location.progressFraction?.takeIf { it.isFinite() && it > 0.0 }?.let { frac -> location.progressSeconds?.div(frac) }
                        dur
                    }
                    else -> location?.timestamp?.takeIf { it > 0L }?.let { it / 1000.0 }
                }
            } else {
                when (playback) {
                    is app.emby.EmbyMediaWrapper -> playback.embyItem.runTimeTicks?.takeIf { it > 0L }?.let { it / 10_000_000.0 }
                        ?: playback.embyItem.mediaSources?.firstOrNull()?.runTimeTicks?.takeIf { it > 0L }?.let { it / 10_000_000.0 }
                    is app.plex.PlexMediaWrapper -> playback.plexMedia.duration?.takeIf { it > 0L }?.let { it / 1000.0 }
                    is app.ui.compose.LocalMediaItem -> {
                        val dur = playback.durationSeconds?.takeIf { it.isFinite() && it > 0.0 }
                            ?: playback.progressFraction?.takeIf { it.isFinite() && it > 0.0 }?.let { frac -> playback.progressSeconds?.div(frac) }
                        dur
                    }
                    else -> null
                }
            }
        }?.takeIf { it.isFinite() && it > 0.0 }

        // A position at or past the runtime leaves nothing to resume
        if (progressSeconds != null && resolvedDuration >= progressSeconds) return null

        // The stored fraction is used only when no runtime is known. An Emby playedPercentage of
        // 40 becomes 0.4, and values outside the open range 0 to 1 are dropped.
        val enteredValue = when {
            playback.isActive && location is app.emby.EmbyEpisodeWrapper -> location.item.userData?.playedPercentage?.let { it / 100.0 }
            playback.isActive && location is app.ui.compose.LocalEpisodeWrapper -> location.progressFraction
            !playback.isActive && playback is app.emby.EmbyMediaWrapper -> playback.embyItem.userData?.playedPercentage?.let { it / 100.0 }
            !playback.isActive && playback is app.ui.compose.LocalMediaItem -> playback.progressFraction
            else -> null
        }?.takeIf { it.isFinite() && it > 0.0 && it < 1.0 }

        val finalFraction = when {
            // A position of 600 over a runtime of 2400 gives 0.25. The check above already keeps
            // the position below the runtime, so the clamp only guards the range.
            progressSeconds != null -> (resolvedDuration / progressSeconds).coerceIn(0.0, 1.0)
            else -> enteredValue
        }

        return ResumePoint(resolvedDuration, progressSeconds, finalFraction)
    }

    /**
     * Returns a position in seconds. For active playback it reads an Emby episode location's
     * playback ticks, or else the location's distance. Otherwise it reads an Emby item's playback
     * ticks or the record's own duration. Zero, negative or non-finite values become null.
     */
    fun resolveDuration(playback: PlaybackRecord?, location: LocationRecord?): Double? {
        if (playback == null) return null
        
        val resolvedVal = when {
            playback.isActive && location is EmbyEpisodeWrapper -> {
                location.item.userData?.playbackPositionTicks?.let { it / 10_000_000.0 }
            }
            playback.isActive -> {
                location?.distance
            }
            playback is EmbyMediaWrapper -> {
                playback.embyItem.userData?.playbackPositionTicks?.let { ticks -> ticks / 10_000_000.0 }
            }
            else -> playback.duration
        }
        
        return resolvedVal?.takeIf { it.isFinite() && it > 0.0 }
    }
}
