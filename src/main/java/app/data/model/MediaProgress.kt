/*
 * Decides whether a media item or episode counts as watched and, if not, builds its resume point
 * from progress data that differs by backend. isWatched checks Emby played flags, Plex view counts
 * and offsets, and local progress fractions. computeProgress calls isWatched only when no explicit
 * watched flag is passed. It then converts the stored position and runtime to seconds, drops
 * positions that are missing, non-positive or past the end, and derives a completion fraction.
 */
package app.data.model

import app.ui.compose.LocalMediaItem
import app.catalog2.LocalEpisodeWrapper
import app.emby.EmbyEpisodeWrapper
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMediaWrapper

/** Whether the item has been fully watched (resume point should be hidden). */
fun isWatched(item: MediaItem?, episode: Episode?): Boolean {
    if (item == null) return false
    // For series only the episode's played flag counts, so a null episode means not watched.
    return if (item.isTvSeries) {
        episode?.isPlayed == true
    } else {
        val isPlayed = (item as? EmbyMediaWrapper)?.embyItem?.userData?.played == true
        // Plex counts as watched with any view, or when a positive duration is at least 90%
        // reached, e.g. offset 3,240,000 of 3,600,000 ms.
        val isPlexWatched = (item as? PlexMediaWrapper)?.plexMedia?.let { media ->
            (media.viewCount ?: 0) > 0 || ((media.duration ?: 0L).takeIf { it > 0 }?.let { duration ->
                val offset = media.viewOffset ?: 0L
                offset >= (duration * 0.9) // Treat items ≥90% complete as watched without viewCount
            } == true)
        } == true
        // Local items count as watched at progressFraction 0.9 or above, and a missing fraction
        // counts as 0.
        val isGuidWatched = (item as? LocalMediaItem)?.let { ref ->
            (ref.progressFraction ?: 0.0) >= 0.9
        } == true
        // Item types matching none of these casts stay unwatched.
        isPlayed || isPlexWatched || isGuidWatched
    }
}

/** Computes the ResumePoint for this item, honoring watched status and a possible fallback duration. */
fun computeProgress(
    item: MediaItem?,
    episode: Episode?,
    watched: Boolean?,
    ignoreWatched: Boolean,
    fallbackDuration: Double?
): ResumePoint? {
    if (item == null) return null
    // A non-null watched argument overrides isWatched, and ignoreWatched being true always yields
    // no resume point.
    if (ignoreWatched || (watched ?: isWatched(item, episode))) return null

    // Emby positions are ticks at 10,000,000 per second, so 18,000,000,000 ticks is 1800 s.
    val rawProgress = if (item.isTvSeries) {
        when (episode) {
            is EmbyEpisodeWrapper -> episode.embyEpisode.userData?.playbackPositionTicks?.let { it / 10_000_000.0 }
            else -> episode?.progressSeconds
        }
    } else when (item) {
        is EmbyMediaWrapper -> item.embyItem.userData?.playbackPositionTicks?.let { it / 10_000_000.0 }
        is PlexMediaWrapper -> item.plexMedia.viewOffset?.let { it / 1000.0 }
        is LocalMediaItem -> item.progressSeconds
        else -> null
    }

    // Zero, negative, NaN, infinite or missing positions give no resume point.
    val base = rawProgress?.takeIf { it > 0 && it.isFinite() } ?: return null

    // Plex milliseconds are divided by 1000, and Emby falls back to the first media source's
    // runtime. Local duration can be derived as position over fraction, e.g. 600 s at 0.25 gives
    // 2400 s. If no valid value is found, a positive finite fallbackDuration is used.
    val videoDuration = if (item.isTvSeries) {
        when (episode) {
            is PlexEpisodeWrapper -> episode.episodeMedia.duration?.takeIf { it > 0 }?.let { it / 1000.0 }
            is EmbyEpisodeWrapper -> episode.embyEpisode.runTimeTicks?.takeIf { it > 0 }?.let { it / 10_000_000.0 }
                ?: episode.embyEpisode.mediaSources?.firstOrNull()?.runTimeTicks?.takeIf { it > 0 }?.let { it / 10_000_000.0 }
            is LocalEpisodeWrapper -> episode.durationSeconds?.takeIf { it > 0 && it.isFinite() }
                ?: episode.progressFraction?.takeIf { it > 0 && it.isFinite() }?.let { fraction ->
                    episode.progressSeconds?.let { it / fraction }
                }
            else -> episode?.durationMillis?.takeIf { it > 0 }?.let { it / 1000.0 }
        }
    } else when (item) {
        is EmbyMediaWrapper -> {
            val ticks = item.embyItem.runTimeTicks?.takeIf { it > 0 }
                ?: item.embyItem.mediaSources?.firstOrNull()?.runTimeTicks
            ticks?.takeIf { it > 0 }?.let { it / 10_000_000.0 }
        }
        is PlexMediaWrapper -> item.plexMedia.duration?.takeIf { it > 0 }?.let { it / 1000.0 }
        is LocalMediaItem -> item.durationSeconds?.takeIf { it > 0 && it.isFinite() }
            ?: item.progressFraction?.takeIf { it > 0 && it.isFinite() }?.let { fraction ->
                item.progressSeconds?.let { it / fraction }
            }
        else -> null
    }?.takeIf { it > 0 && it.isFinite() } ?: fallbackDuration?.takeIf { it > 0 && it.isFinite() }

    // A position at or beyond the known duration counts as finished.
    if (videoDuration != null && base >= videoDuration) return null // finished

    // Only Emby (percent over 100) and local progress supply a stored fraction, kept only when
    // strictly between 0 and 1.
    val percentagePlayed = when {
        item.isTvSeries && episode is EmbyEpisodeWrapper ->
            episode.embyEpisode.userData?.playedPercentage?.let { it / 100.0 }
        item.isTvSeries && episode is LocalEpisodeWrapper ->
            episode.progressFraction
        !item.isTvSeries && item is EmbyMediaWrapper ->
            item.embyItem.userData?.playedPercentage?.let { it / 100.0 }
        !item.isTvSeries && item is LocalMediaItem ->
            item.progressFraction
        else -> null
    }?.takeIf { it > 0 && it < 1 }

    // With a known duration the fraction is position over duration, e.g. 1800 of 3600 s gives 0.5.
    // Otherwise the stored fraction is used, which may be null.
    val fraction = videoDuration?.let { (base / it).coerceIn(0.0, 1.0) } ?: percentagePlayed

    return ResumePoint(base, videoDuration, fraction)
}
