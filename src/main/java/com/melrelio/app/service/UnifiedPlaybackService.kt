/*
 * Turns a media file's playable-resource plan into the player's playback request, track lists and
 * capability summary. getPlaybackUrl and the track queries each pick one variant by resolution,
 * while resolution listing and prepareMediaPlayback scan all variants that carry a request. The
 * object holds no state, so each method asks the file for its plan again.
 */
package com.melrelio.app.service

import io.sentry.android.core.SentryLogcatAdapter

/**
 * Adapter over shared playable-resource resolution for playback requests.
 */
object UnifiedPlaybackService : PlaybackService {

    /**
     * A null language becomes an empty string, so every produced track has a non-null language.
     */
    private fun PlayableResourceTrack.toSubtitleTrack() = SubtitleTrack(
        id = id,
        language = language.orEmpty(),
        displayName = name,
        isDefault = isDefault
    )

    /**
     * External subtitles also carry the URL of their request.
     */
    private fun PlayableResourceExternalSubtitle.toSubtitleTrack() = SubtitleTrack(
        id = id,
        language = language.orEmpty(),
        displayName = title,
        url = request.url,
        isDefault = isDefault
    )

    private fun PlayableResourceTrack.toAudioTrack() = AudioTrack(
        id = id,
        language = language.orEmpty(),
        displayName = name,
        codec = codec,
        isDefault = isDefault
    )

    override suspend fun getPlaybackResourcePlan(
        mediaFile: BaseMediaFile,
        selection: PlayableResourceSelection
    ): PlayableResourcePlan = mediaFile.getPlaybackResourcePlan(selection)

    override suspend fun getPlaybackUrl(
        mediaFile: BaseMediaFile,
        resolution: VideoResolution,
        selection: PlayableResourceSelection
    ): MediaPlaybackRequest? {
        val plan = getPlaybackResourcePlan(mediaFile, selection)
        // An exact resolution match wins, with the plan's preferred variant as fallback. The
        // method returns null if neither exists or the chosen variant has no first request.
        val variant = plan.variantFor(resolution) ?: plan.preferredVariant(resolution) ?: return null
        val request = variant.firstRequest ?: return null
        // The resolution comes from the chosen variant, so after a fallback it can differ from the
        // one requested.
        return MediaPlaybackRequest(
            playbackRequest = request,
            resolution = variant.resolution,
            mediaSourceId = mediaFile.playFileId,
            subtitleTracks = variant.subtitleTracks.map { it.toSubtitleTrack() } +
                variant.externalSubtitles.map { it.toSubtitleTrack() },
            audioTracks = variant.audioTracks.map { it.toAudioTrack() }
        )
    }

    override suspend fun getSubtitleTracks(
        mediaFile: BaseMediaFile,
        resolution: VideoResolution
    ): List<SubtitleTrack> {
        // There is no preferred-variant fallback here, so an unmatched resolution gives an empty
        // list.
        val variant = getPlaybackResourcePlan(mediaFile).variantFor(resolution) ?: return emptyList()
        return variant.subtitleTracks.map { it.toSubtitleTrack() } +
            variant.externalSubtitles.map { it.toSubtitleTrack() }
    }

    /**
     * Variants without a request are skipped. Two requestable variants at one resolution yield a
     * single entry, ordered by index.
     */
    override suspend fun getAvailableResolutions(mediaFile: BaseMediaFile): List<VideoResolution> =
        getPlaybackResourcePlan(mediaFile).variants
            .filter { it.firstRequest != null }
            .map { it.resolution }
            .distinct()
            .sortedBy { it.index }

    override suspend fun getAudioTracks(
        mediaFile: BaseMediaFile,
        resolution: VideoResolution
    ): List<AudioTrack> =
        getPlaybackResourcePlan(mediaFile).variantFor(resolution)?.audioTracks?.map { it.toAudioTrack() }.orEmpty()

    override suspend fun prepareMediaPlayback(media: BaseMedia): PlaybackCapability {
        // Plans from all of the media's playable files are merged before capabilities are judged.
        val variants = media.playableFiles().flatMap { getPlaybackResourcePlan(it).variants }
        val requests = variants.filter { it.firstRequest != null }
        val resolutions = requests.map { it.resolution }.distinct().sortedBy { it.index }

        return PlaybackCapability(
            supportedResolutions = resolutions,
            supportsDirectPlay = requests.any { it.delivery == PlayableResourceDelivery.ORIGINAL_FILE },
            supportsTranscoding = requests.any { it.delivery == PlayableResourceDelivery.PROVIDER_STREAM },
            supportsDownload = media.mediaCanDownload()
        )
    }

    override suspend fun reportProgress(media: BaseMedia, currentPosition: Long, duration: Long) {
        // Both values are divided by 1000.0, so 90500 becomes 90.5.
        media.setProgress(currentPosition / 1000.0, duration / 1000.0)
    }

    override suspend fun reportPlaybackError(media: BaseMedia, error: Throwable) {
        // The error is only logged, not rethrown.
        SentryLogcatAdapter.e("UnifiedPlaybackService", "Playback failed for ${media.mediaName}", error)
    }
}
