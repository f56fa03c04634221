/*
 * Turns episodes from several catalog and server wrapper types into player metadata and derives
 * minute marks and progress fractions from their seconds values. Each step filters its inputs
 * through positiveOrNull, so zero, negative, NaN or infinite seconds count as missing.
 */
package com.melrelio.app.ui.player

import catalog.CatalogEpisode
import app.emby.EmbyEpisodeWrapper
import app.ui.compose.LocalEpisodeWrapper
import app.data.model.Episode
import app.plex.PlexEpisodeWrapper
import kotlin.math.abs
import kotlin.math.roundToInt

// Returns the value only when it is finite and positive
internal fun positiveOrNull(value: Double?): Double? {
    // NaN and the infinities fail the abs comparison, since any comparison with NaN is false.
    return if (value != null && abs(value) <= Double.MAX_VALUE && value > 0.0) value else null
}

/**
 * Returns (resume minutes, duration minutes). Duration comes from progress's second value, else
 * durationSeconds, else the result is null. For progress (150, 2700), resume is 150/60 = 2.5,
 * which rounds to 3, and duration is 45. Resume is capped at duration, both values are at least 1,
 * and watched episodes get a null resume.
 */
internal fun toMinuteMarks(episode: TvEpisodeMetadata): Pair<Int?, Int>? {
    val progress = episode.progress
    var loadingDuration = positiveOrNull(progress?.second as Double?)
    if (loadingDuration == null) {
        loadingDuration = positiveOrNull(episode.durationSeconds)
        if (loadingDuration == null) {
            return null
        }
    }

    val duration = loadingDuration
    val resumeMinutes = if (episode.watched) null else positiveOrNull(progress?.first as Double?)?.let { resume -> (minOf(resume, duration) / 60).coerceAtMost(Int.MAX_VALUE.toDouble()).roundToInt().coerceAtLeast(1) }
    return resumeMinutes to (duration / 60).coerceAtMost(Int.MAX_VALUE.toDouble()).roundToInt().coerceAtLeast(1)
}

internal fun Episode.toPlayerItem(seasonNumberFallback: Int?): TvEpisodeMetadata {
    val local = this as? LocalEpisodeWrapper
    val seriesSeasonNumber = when (this) {
        is CatalogEpisode -> catalogSeasonNumber
        is LocalEpisodeWrapper -> seasonNumber
        is PlexEpisodeWrapper -> episodeMedia.parentIndex
        is EmbyEpisodeWrapper -> embyEpisode.parentIndexNumber
        else -> null
    }
    val resolvedSeasonNumber = seriesSeasonNumber ?: seasonNumberFallback
    // progressPair is used as (current seconds, duration seconds): its second value is the
    // duration fallback, and both values feed progressFraction.
    val metaDataDuration = progressPair
    val timeStamp = durationMillis
    // durationMillis takes priority; 2,700,000 ms gives 2700.0 seconds.
    var durationSeconds = positiveOrNull(timeStamp?.let { it / 1000.0 })
    if (durationSeconds == null) {
        // Local episodes never fall back to progressPair's duration. If they still lack one, the
        // returned metadata drops their progress pair too. Local episodes with no media file are
        // marked unavailable.
        durationSeconds = if (local != null) null else positiveOrNull(metaDataDuration?.second)
    }

    // Local episodes count as watched at a progress fraction of 0.9 or more; others use
    // isPlayed.
    return TvEpisodeMetadata(id = id, episodeNumber = episodeNumber, seasonNumber = resolvedSeasonNumber, title = title?.trim()?.takeIf { it.isNotEmpty() }
            , imageUrl = stillUrl, durationSeconds = durationSeconds, progress = if (local != null && durationSeconds == null) null else metaDataDuration, progressFraction = progressFraction(metaDataDuration?.first, metaDataDuration?.second), watched = if (local != null) (local.progressFraction
            ?: 0.0) >= 0.9 else isPlayed, unavailable = local != null && local.mediaFile == null)
}

/**
 * Null unless both values are positive and finite, so zero progress gives null rather than 0. For
 * example, 900 of 2700 gives about 0.333, and 3000 of 2700 clamps to 1.
 */
internal fun progressFraction(currentSeconds: Double?, durationSeconds: Double?): Float? {
    val duration = positiveOrNull(durationSeconds) ?: return null
    val current = positiveOrNull(currentSeconds) ?: return null
    return (current / duration).coerceIn(0.0, 1.0).toFloat()
}
