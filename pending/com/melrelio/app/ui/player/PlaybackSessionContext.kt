/*
 * Bundles the media item, episode, media file, cloud target and offline progress request of one
 * playback session, any of which may be null.
 */
package com.melrelio.app.ui.player

import app.data.model.PlaybackProgressRequest
import app.browse.model.CloudFile
import app.util.format.EpisodeInfo
import app.data.model.MediaItem
import app.util.format.SeasonInfo

data class PlaybackSessionContext(
    val media: MediaItem?,
    val episode: EpisodeInfo?,
    val mediaFile: SeasonInfo?,
    val cloudFile: CloudFile?,
    val offlineReporter: PlaybackProgressRequest?
)
