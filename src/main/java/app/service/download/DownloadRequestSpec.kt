/*
 * Immutable description of one download: the file and its display data, the PlaybackRequest used
 * to fetch it, the target file name, and optional source metadata.
 */
package app.service.download

import com.melrelio.app.service.PlaybackRequest

/**
 * The season, episode and player fields have defaults, so callers may omit them; sourceSeasonIndex
 * falls back to 0.
 */
data class DownloadRequestSpec(
    val fileId: String,
    val name: String,
    val posterUrl: String?,
    val playbackRequest: PlaybackRequest,
    val saveFileName: String,
    val sourceType: String?,
    val sourceMediaId: String?,
    val sourceMediaName: String?,
    val sourceSeasonId: String? = null,
    val sourceSeasonIndex: Int = 0,
    val sourceEpisodeId: String? = null,
    val sourcePlayerId: String? = null
)
