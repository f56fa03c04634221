/*
 * Holds the inputs for one download: file id, display name, poster, playback request, save file
 * name and optional source media, season, episode and player ids.
 */
package app.download

import com.melrelio.app.service.PlaybackRequest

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
