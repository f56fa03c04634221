/*
 * Adapts a Plex media part, its server resource and its media info into the app's BaseMediaFile.
 * Part and stream keys are turned into token-authenticated URLs against the resource's current
 * connection. getDownloadUrl files the part URL under a resolution guessed from the video profile
 * text. getPlaybackResourcePlan builds on that map, adding external subtitles and media info into
 * one variant. Without a current connection or access token, both return empty results.
 */
package com.melrelio.app.service.plex

import app.plex.MediaPart
import app.plex.PlexMediaInfo
import app.plex.PlexResource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlayableResourceMediaInfo
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import kotlinx.parcelize.Parcelize
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Parcelize
data class PlexMediaFileWrapper(
    private val part: MediaPart,
    private val resource: PlexResource,
    private val plexMediaInfo: PlexMediaInfo
) : BaseMediaFile {
    // Resolves a relative path against the current connection and appends the access token.
    private fun authenticatedPlexUrl(rawPath: String): String? {
        // A missing connection or token yields null, so callers drop that part or subtitle instead
        // of building an unauthenticated URL.
        val connection = resource.currentConnection ?: return null
        val token = resource.accessToken ?: return null
        val absolutePath = if (
            rawPath.startsWith("http://", ignoreCase = true) ||
            rawPath.startsWith("https://", ignoreCase = true)
        ) {
            rawPath
        } else {
            "${connection.uri.trimEnd('/')}/${rawPath.trimStart('/')}"
        }
        // setQueryParameter replaces any token already in the URL, and text that okhttp cannot
        // parse becomes null rather than an error.
        return absolutePath.toHttpUrlOrNull()
            ?.newBuilder()
            ?.setQueryParameter("X-Plex-Token", token)
            ?.build()
            ?.toString()
    }

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        val key = part.key ?: return emptyMap()
        val url = authenticatedPlexUrl(key) ?: return emptyMap()
        val request = PlaybackRequest(url)
        val videoProfile = part.videoProfile
        // Checks run in order, so a profile containing both "1080" and "720" lands in FHD; a null
        // or unmatched profile falls back to ORIGIN.
        val resolution = when {
            videoProfile?.contains("1080") == true -> VideoResolution.FHD
            videoProfile?.contains("720") == true -> VideoResolution.HD
            videoProfile?.contains("480") == true -> VideoResolution.SD
            else -> VideoResolution.ORIGIN
        }

        // The map always holds exactly one resolution with one request.
        return mapOf(resolution to listOf(request))
    }

    override val fileName: String
        get() = part.file?.substringAfterLast('/').orEmpty()

    override val filePath: String
        get() = part.file.orEmpty()

    override val fileSize: Long?
        get() = part.size?.toLong()

    override val playFileId: String
        get() = part.id?.toString().orEmpty()

    override suspend fun getPlaybackResourcePlan(selection: PlayableResourceSelection): PlayableResourcePlan {
        val downloadUrlMap = getDownloadUrl()
        // Only the first entry is used, which is all getDownloadUrl ever produces.
        val (resolution, requests) = downloadUrlMap.entries.firstOrNull() ?: return PlayableResourcePlan.EMPTY
        if (requests.isEmpty()) return PlayableResourcePlan.EMPTY
        val externalSubtitles = buildList {
            // Streams with streamType 3 become external subtitles; those without a key or a
            // resolvable URL are skipped.
            part.streams.orEmpty()
                .filter { it.streamType.toInt() == 3 }
                .forEach { stream ->
                    val key = stream.key ?: return@forEach
                    val url = authenticatedPlexUrl(key) ?: return@forEach
                    // Title falls back from display title to title to language, then to the stream
                    // id.
                    val displayTitle = stream.displayTitle ?: stream.title ?: stream.language ?: "Subtitle ${stream.id}"
                    add(
                        PlayableResourceExternalSubtitle(
                            id = "plex-subtitle-${stream.id}",
                            title = externalSubtitleTitle(displayTitle, stream.codec),
                            language = stream.languageCode ?: stream.language,
                            request = PlaybackRequest(url),
                            isDefault = stream.isDefault == true || stream.isSelected == true
                        )
                    )
                }
        }
        return PlayableResourcePlan(
            listOf(
                PlayableResourceVariant(
                    resolution = resolution,
                    requests = requests,
                    delivery = PlayableResourceDelivery.ORIGINAL_FILE,
                    externalSubtitles = externalSubtitles,
                    mediaInfo = PlayableResourceMediaInfo(
                        width = plexMediaInfo.width,
                        height = plexMediaInfo.height,
                        durationSeconds = plexMediaInfo.duration?.div(1000.0),
                        dynamicRange = part.streams.orEmpty().firstOrNull { it.streamType.toInt() == 1 }?.displayTitle
                    )
                )
            )
        )
    }

    override val sourceType: MediaSourceType
        get() = MediaSourceType.PLEX
}
