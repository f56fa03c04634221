/*
 * Bundles the media item, episode, media file, cloud target and offline progress request of one
 * playback session, any of which may be null.
 */
package com.melrelio.app.ui.player

import app.emby.MediaSourceResolver
import com.melrelio.app.data.model.BaseCloudFile
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.PlayableMedia

data class PlaybackSessionContext(
    val media: MediaItem?,
    val episode: Episode?,
    val mediaFile: PlayableMedia?,
    val cloudFile: BaseCloudFile?,
    val offlineReporter: MediaSourceResolver?
)
