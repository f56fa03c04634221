/*
 * Declares the suspend operations a media backend offers for playback: probing capabilities,
 * resolving a playback request, listing resolutions and tracks, building a resource plan, and
 * reporting progress and errors back.
 */
package com.melrelio.app.service

interface PlaybackService {
    suspend fun prepareMediaPlayback(media: BaseMedia): PlaybackCapability
    /**
     * By default this asks for the original resolution with automatic resource selection, and the
     * result may be null.
     */
    suspend fun getPlaybackUrl(
        mediaFile: BaseMediaFile,
        resolution: VideoResolution = VideoResolution.ORIGIN,
        selection: PlayableResourceSelection = PlayableResourceSelection.AUTOMATIC
    ): MediaPlaybackRequest?
    suspend fun getAvailableResolutions(mediaFile: BaseMediaFile): List<VideoResolution>
    suspend fun getPlaybackResourcePlan(
        mediaFile: BaseMediaFile,
        selection: PlayableResourceSelection = PlayableResourceSelection.AUTOMATIC
    ): PlayableResourcePlan
    suspend fun getAudioTracks(mediaFile: BaseMediaFile, resolution: VideoResolution): List<AudioTrack>
    suspend fun getSubtitleTracks(mediaFile: BaseMediaFile, resolution: VideoResolution): List<SubtitleTrack>
    suspend fun reportProgress(media: BaseMedia, currentPosition: Long, duration: Long)
    suspend fun reportPlaybackError(media: BaseMedia, error: Throwable)
}
