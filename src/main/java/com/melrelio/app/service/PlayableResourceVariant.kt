/*
 * Holds one playable quality level: its requests, delivery mode, audio and subtitle tracks with
 * selected ids, external subtitles and optional media info, made Parcelable via Parcelize.
 */
package com.melrelio.app.service

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayableResourceVariant(
    val resolution: VideoResolution,
    val requests: List<PlaybackRequest>,
    val delivery: PlayableResourceDelivery,
    val audioTracks: List<PlayableResourceTrack> = emptyList(),
    val subtitleTracks: List<PlayableResourceTrack> = emptyList(),
    val selectedAudioTrackId: String? = null,
    val selectedSubtitleTrackId: String? = null,
    val externalSubtitles: List<PlayableResourceExternalSubtitle> = emptyList(),
    val mediaInfo: PlayableResourceMediaInfo? = null
) : Parcelable {
    /**
     * Null when the list is empty or every URL is blank.
     */
    val firstRequest: PlaybackRequest?
        get() = requests.firstOrNull { it.url.isNotBlank() }
}
