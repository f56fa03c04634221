package com.melrelio.app.service

/**
 * Describes the playback capabilities available for a media item.
 */
data class PlaybackCapability(
    val supportedResolutions: List<VideoResolution>,
    /** Supports direct-play. */
    val supportsDirectPlay: Boolean,
    /** Supports transcoded output. */
    val supportsTranscoding: Boolean,
    /** Supports download of the file. */
    val supportsDownload: Boolean
)
