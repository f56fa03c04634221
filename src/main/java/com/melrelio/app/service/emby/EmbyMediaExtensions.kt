/*
 * Turns Emby playback info into the app's playback data: a map from resolution to download
 * requests, and an ordered playback plan of direct-file and provider-stream variants. Both
 * builders first ask the client for playback info, and both return an empty result, logged under
 * the caller's tag, if that call or any later step throws. Each media source becomes its own
 * resolution key. A lone source gets the fixed ORIGIN keys, while several sources get keys built
 * from the source id, name and position. Private helpers read subtitle, track and media-info data
 * from each source's media streams.
 */
package com.melrelio.app.service.emby

import android.util.Log
import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlayableResourceMediaInfo
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlayableResourceTrack
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution

/**
 * Exposes only the item's id and name through EmbyItemIdable, so callers that need just those two
 * values can treat items and episodes alike.
 */
fun EmbyItem.toEmbyItemIdable(): EmbyItemIdable = object : EmbyItemIdable {
    override val id = this@toEmbyItemIdable.id
    override val name = this@toEmbyItemIdable.name
}

fun EmbyEpisode.toEmbyItemIdable(): EmbyItemIdable = object : EmbyItemIdable {
    override val id = this@toEmbyItemIdable.id
    override val name = this@toEmbyItemIdable.name
}

internal suspend fun buildEmbyDownloadUrlMap(
    client: EmbyClient,
    itemId: String,
    logTag: String
): Map<VideoResolution, List<PlaybackRequest>> {
    // A failed fetch returns at once; the second try covers failures while requests are built for
    // each source.
    val info = try {
        client.getPlaybackInfo(itemId)
    } catch (e: Exception) {
        Log.e(logTag, "Failed to get download URL", e)
        return emptyMap()
    }
    return try {
        if (info.mediaSources.isEmpty()) {
            emptyMap()
        } else {
            val map = mutableMapOf<VideoResolution, List<PlaybackRequest>>()
            // A source whose request list comes back empty is left out, so the map can be empty
            // even when sources exist.
            info.mediaSources.forEachIndexed { index, source ->
                val requests = client.buildPlaybackRequests(itemId, source, info)
                if (requests.isNotEmpty()) {
                    val resolution = if (info.mediaSources.size == 1) {
                        VideoResolution.ORIGIN
                    } else {
                        // The index grows with position and stays negative below 1000 sources:
                        // source 0 gives -(999 - 0) = -999 and source 1 gives -998.
                        VideoResolution(
                            resolutionId = source.id,
                            name = source.name,
                            index = -(999 - index)
                        )
                    }
                    map[resolution] = requests
                }
            }
            map
        }
    } catch (e: Exception) {
        Log.e(logTag, "Failed to get download URL", e)
        emptyMap()
    }
}

internal suspend fun buildEmbyPlaybackResourcePlan(
    client: EmbyClient,
    itemId: String,
    selection: PlayableResourceSelection,
    logTag: String,
): PlayableResourcePlan {
    val info = try {
        client.getPlaybackInfo(itemId)
    } catch (e: Exception) {
        Log.e(logTag, "Failed to resolve playback resource plan", e)
        return PlayableResourcePlan.EMPTY
    }
    return try {
        val variants = mutableListOf<PlayableResourceVariant>()
        // Each source can add up to two variants, a direct one and a stream one, and each is
        // created only when the client returns at least one request for it.
        info.mediaSources.forEachIndexed { index, source ->
            val resolution = if (info.mediaSources.size == 1) {
                VideoResolution.ORIGIN
            } else {
                VideoResolution(resolutionId = source.id, name = source.name, index = -(999 - index))
            }
            val externalSubtitles = externalSubtitles(
                source = source,
                client = client,
                itemId = itemId,
            )
            val directVariant = client.buildDirectPlaybackRequests(itemId, source, info)
                .takeIf { it.isNotEmpty() }
                ?.let {
                    PlayableResourceVariant(
                        resolution = resolution,
                        requests = it,
                        delivery = PlayableResourceDelivery.ORIGINAL_FILE,
                        externalSubtitles = externalSubtitles,
                        mediaInfo = playableMediaInfo(source),
                    )
                }
            val audioTracks = providerTracks(source, "Audio")
            // Subtitle tracks are limited to embedded streams (isExternal not true), because
            // external subtitle files are carried separately in externalSubtitles; audio tracks
            // are not filtered by externality.
            val subtitleTracks = providerTracks(source, "Subtitle", external = false)
            val streamVariant = client.buildTranscodingPlaybackRequests(source, selection)
                .takeIf { it.isNotEmpty() }
                ?.let {
                    PlayableResourceVariant(
                        resolution = if (info.mediaSources.size == 1) {
                            VideoResolution.STREAM_ORIGIN
                        } else {
                            VideoResolution(
                                resolutionId = "${source.id}-stream",
                                name = "${source.name} Stream",
                                index = resolution.index + 1000,
                            )
                        },
                        requests = it,
                        delivery = PlayableResourceDelivery.PROVIDER_STREAM,
                        audioTracks = audioTracks,
                        subtitleTracks = subtitleTracks,
                        selectedAudioTrackId = selection.audioTrackId
                            ?: audioTracks.firstOrNull { track -> track.isDefault }?.id,
                        selectedSubtitleTrackId = selection.subtitleTrackId
                            ?: subtitleTracks.firstOrNull { track -> track.isDefault }?.id,
                        externalSubtitles = externalSubtitles,
                        mediaInfo = playableMediaInfo(source),
                    )
                }
            // The preference only orders the two variants within one source; variants of earlier
            // sources still come before those of later sources.
            if (client.prefersProviderStream) {
                streamVariant?.let(variants::add)
                directVariant?.let(variants::add)
            } else {
                directVariant?.let(variants::add)
                streamVariant?.let(variants::add)
            }
        }
        PlayableResourcePlan(variants)
    } catch (e: Exception) {
        Log.e(logTag, "Failed to resolve playback resource plan", e)
        PlayableResourcePlan.EMPTY
    }
}

/**
 * Keeps subtitle streams that are external, can be streamed externally, or carry a delivery URL,
 * and turns each into a request the client can fetch.
 */
private fun externalSubtitles(
    source: EmbyMediaSource,
    client: EmbyClient,
    itemId: String,
): List<PlayableResourceExternalSubtitle> =
    source.mediaStreams
        .orEmpty()
        .filter { stream ->
            "Subtitle".equals(stream.type, ignoreCase = true) &&
                (
                    stream.isExternal == true ||
                        stream.supportsExternalStream == true ||
                        !stream.deliveryUrl.isNullOrBlank()
                    )
        }
        .mapNotNull { stream ->
            val deliveryPath = stream.deliveryUrl ?: stream.path
                ?.takeIf {
                    it.startsWith("http://", ignoreCase = true) ||
                        it.startsWith("https://", ignoreCase = true)
                }
                ?: stream.codec?.let(::subtitleFileExtension)?.let { extension ->
                    "/Videos/$itemId/${source.id}/Subtitles/${stream.index}/Stream.$extension"
                }
                ?: return@mapNotNull null
            // A stream is also dropped when the client cannot build a request for its path.
            val request = client.buildExternalSubtitleRequest(deliveryPath, source)
                ?: return@mapNotNull null
            PlayableResourceExternalSubtitle(
                id = "emby-subtitle-${stream.index}",
                title = externalSubtitleTitle(
                    baseTitle = stream.displayTitle
                        ?: stream.title
                        ?: stream.language
                        ?: "Subtitle ${stream.index}",
                    codec = stream.codec,
                ),
                language = stream.language,
                request = request,
                isDefault = stream.isDefault == true,
            )
        }
        .distinctBy { it.request.url }

/**
 * Appends the codec's file extension unless the title already ends with it, ignoring case:
 * "English" with codec "srt" becomes "English.srt", while "movie.SRT" is left as it is. An unknown
 * or null codec returns the title unchanged.
 */
private fun externalSubtitleTitle(baseTitle: String, codec: String?): String {
    val extension = codec?.let(::subtitleFileExtension) ?: return baseTitle
    return if (baseTitle.endsWith(".$extension", ignoreCase = true)) baseTitle else "$baseTitle.$extension"
}

/**
 * Returns null when the source has no video stream, and size and duration come from the first
 * video stream found.
 */
private fun playableMediaInfo(source: EmbyMediaSource): PlayableResourceMediaInfo? {
    val video = source.mediaStreams
        .orEmpty()
        .firstOrNull { "Video".equals(it.type, ignoreCase = true) }
        ?: return null
    val durationSeconds = source.runTimeTicks
        ?.let { it / 10_000_000.0 }
    // The range fields that are present are joined with spaces, and "HDR" is added only when the
    // HDR10+ flag is true. If every field is missing, the empty result becomes null.
    val videoRange = listOfNotNull(
        video.videoRange,
        video.videoRangeType,
        video.doViTitle,
        video.displayTitle,
        video.hdr10PlusPresentFlag?.takeIf { it }?.let { "HDR" },
    ).joinToString(" ").takeIf { it.isNotBlank() }
    return PlayableResourceMediaInfo(
        width = video.width,
        height = video.height,
        durationSeconds = durationSeconds,
        dynamicRange = videoRange,
    )
}

/**
 * When external is null, streams are not filtered by externality. Otherwise the value is compared
 * with isExternal == true, so a stream whose isExternal is null counts as not external.
 */
private fun providerTracks(
    source: EmbyMediaSource,
    type: String,
    external: Boolean? = null,
): List<PlayableResourceTrack> =
    source.mediaStreams
        .orEmpty()
        .filter { stream ->
            type.equals(stream.type, ignoreCase = true) &&
                (external == null || stream.isExternal == true == external)
        }
        .map { stream ->
            PlayableResourceTrack(
                id = stream.index.toString(),
                name = stream.displayTitle
                    ?: stream.title
                    ?: stream.language
                    ?: "$type ${stream.index}",
                language = stream.language,
                codec = stream.codec,
                isDefault = stream.isDefault == true,
            )
        }

/**
 * Matches codec names to extensions without regard to case. A null result leaves subtitle titles
 * unchanged and gives no codec-based path, which drops a subtitle that has no other URL.
 */
private fun subtitleFileExtension(value: String): String? =
    when (value.lowercase()) {
        "subrip", "srt" -> "srt"
        "webvtt", "vtt" -> "vtt"
        "ass" -> "ass"
        "ssa" -> "ssa"
        "ttml" -> "ttml"
        else -> null
    }
