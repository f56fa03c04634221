package app.media2

import app.emby.EmbyClient
import app.media2.ItemContent
import app.media2.PlaybackPreparation
import java.net.URI
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive

class ConnectionProvider {
    val lock: Any = Any()
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val activeSessions: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val registry: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val pending: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    var client: EmbyClient? = null
    var clientJob: Pair<EmbyClient, Job>? = null

    // Resolves the playback info for an item: orders the media sources, picks the streams,
    // builds the playback request and sends it, then records the session.
    suspend fun resolvePlaybackInfo(
        requestedMediaSourceId: String,
        rawJson: ItemContent,
        prep: PlaybackPreparation,
        sessionId: String
    ): DocumentApi {
        val validationMessage: ServerConnection = prep.connection
        val itemInfo: ItemContent = prep.itemInfo
        val detail: ItemContent = prep.detail
        val files = detail["files"].elements
        val resolvedId = itemInfo["guid"].asString ?: requestedMediaSourceId
        val selectedGuid = prep.selectedGuid
        // The selected file comes first, the others keep their order.
        val orderedSources: List<ItemContent> = files.filter { it["guid"].asString == selectedGuid } +
            files.filter { it["guid"].asString != selectedGuid }
        val rawModeDecision: Boolean = rawJson["feiniuforcetranscoding"].asBoolean == true
        val resolverIsLocal: Boolean = rawJson["feiniulocalplayback"].asBoolean == true
        // Local playback never transcodes; otherwise either the server preference or the forced
        // flag turns it on.
        val shouldTranscodeOriginal = !resolverIsLocal && (validationMessage.prefersTranscoding || rawModeDecision)
        val prioritizedSourceId = rawJson["mediasourceid"].asString?.takeIf { it.isNotEmpty() }
        val mediaSources = ArrayList<DocumentApi>()

        for (mediaSource in orderedSources) {
            val sourceId = mediaSource["guid"].asString?.takeIf { it.isNotEmpty() }
                ?: throw InvalidResponseException(null, "media source", false)
            // When a media source id is given, every other source is dropped; if none matches, the
            // list stays empty and the check after the loop throws.
            if (prioritizedSourceId != null && prioritizedSourceId != sourceId) continue
            // Only the selected source can start playback.
            val isPlayback = rawJson["isplayback"].asBoolean == true && sourceId == selectedGuid
            // Only the selected source has stream info; the others get an empty document, so their
            // streams come from the item detail.
            val streamInfo: ItemContent = if (sourceId == selectedGuid) prep.streamInfo else DocumentApi(mapOf())
            val fileStream: ItemContent =
                if (streamInfo["file_stream"].asObject != null) streamInfo["file_stream"] else mediaSource
            val videoStreams = (detail["video_streams"].asList ?: emptyList())
                .filter { it["media_guid"].asString == sourceId }
            // The video stream is the one named by the item, else the first for this source, else
            // an empty document.
            val videoStream: ItemContent = if (streamInfo["video_stream"].asObject == null) {
                videoStreams.firstOrNull { it["guid"].asString == itemInfo["video_guid"].asString }
                    ?: videoStreams.firstOrNull()
                    ?: DocumentApi(mapOf())
            } else {
                streamInfo["video_stream"]
            }
            val audioStreams: List<ItemContent> = streamInfo["audio_streams"].asList
                ?: (detail["audio_streams"].asList ?: emptyList()).filter { it["media_guid"].asString == sourceId }
            val subtitleStreams: List<ItemContent> = streamInfo["subtitle_streams"].asList
                ?: (detail["subtitle_streams"].asList ?: emptyList()).filter { it["media_guid"].asString == sourceId }
            // The audio stream is the one named by the item, else the default, else the first;
            // with no audio streams it is null and an empty audio guid is sent.
            val audioStream: ItemContent? =
                audioStreams.firstOrNull { it["guid"].asString == itemInfo["audio_guid"].asString }
                    ?: audioStreams.firstOrNull { it["is_default"].asBoolean == true }
                    ?: audioStreams.firstOrNull()
            var source: DocumentApi = MediaSourceBuilder.buildMediaSource(
                fileStream,
                videoStream,
                audioStreams,
                subtitleStreams,
                validationMessage.base,
                validationMessage.token,
                validationMessage.secret,
                audioStream?.get("guid")?.asString
            ).withEntry(ItemString(sourceId), "Id")
            // A file stream without a guid fails the whole request, not just this source.
            val fileGuid = fileStream["guid"].asString?.takeIf { it.isNotEmpty() }
                ?: throw InvalidResponseException(null, "media source", false)
            // Sources other than the selected one are listed without direct stream or transcoding
            // info.
            if (sourceId != selectedGuid) {
                mediaSources.add(source)
                continue
            }

            if (isPlayback) {
                // Only the count is read under the lock. A new playback source is refused once 64
                // sessions are recorded.
                val activeCount = synchronized(lock) { activeSessions.size }
                if (activeCount >= 64) {
                    throw createError("too many active playback sessions")
                }
            }
            val audioIndex: Long? = itemInfo["direct_link_audio_index"].asLong
            // This is built with the transcode flag set when transcoding is intended; if the play
            // request falls back, it is built again with the flag off.
            val directStream = MediaSourceBuilder.buildDirectStreamInfo(
                streamInfo,
                fileGuid,
                validationMessage.base,
                validationMessage.token,
                validationMessage.secret,
                isPlayback && shouldTranscodeOriginal,
                audioIndex
            )
            source = buildDirectStream(source, directStream)
            var playLink: String? = null
            if (isPlayback && shouldTranscodeOriginal && videoStream["guid"].asString != null) {
                val codec = videoStream["codec_name"].asString ?: ""
                val profile = videoStream["profile"].asString
                // The "rext" profile always gets h264, even for hevc. hevc, av1, vp8 and vp9 get
                // hevc; any other codec, including a missing one, gets h264.
                val videoEncoder = if (profile == "rext") {
                    "h264"
                } else if (setOf("hevc", "av1", "vp8", "vp9").contains(codec)) {
                    "hevc"
                } else {
                    "h264"
                }
                var response: ItemContent? = null
                try {
                    // The start position is clamped at zero and divided by 10,000,000 ticks per
                    // second, e.g. 45,000,000,000 ticks gives 4500; a missing value sends 0.
                    val body = DocumentApi(mapOf(
                        "media_guid" to ItemString(fileGuid),
                        "video_guid" to videoStream["guid"],
                        "audio_guid" to ItemString(audioStream?.get("guid")?.asString ?: ""),
                        "subtitle_guid" to ItemString(""),
                        "video_encoder" to ItemString(videoEncoder),
                        "audio_encoder" to ItemString("aac"),
                        "resolution" to videoStream["resolution_type"],
                        "bitrate" to videoStream["bps"],
                        // Start position in ticks converted to seconds.
                        "startTimestamp" to ItemNumber(
                            (rawJson["starttimeticks"].asLong ?: 0L).coerceAtLeast(0L) / 10000000
                        ),
                        "channels" to ItemNumber(2L),
                        "forced_sdr" to ItemNumber(0L)
                    ))
                    response = validationMessage.request(ApiEndpoint.PLAY, HttpMethod.POST, body = body)
                } catch (error: InvalidResponseException) {
                    // Error code 8192 falls back to the direct stream unless transcoding is forced.
                    if (error.code != 8192 || rawModeDecision) throw error
                    // With the 8192 code and transcoding not forced, the response stays null, so
                    // the else branch below rebuilds the direct stream with the transcode flag
                    // off.
                    validationMessage.keepAlive()
                    coroutineContext.ensureActive()
                }

                if (response != null) {
                    val link = response["play_link"].asString?.takeIf { it.isNotEmpty() }
                        ?: throw InvalidResponseException(null, "/v/api/v1/play/play", false)
                    playLink = link
                    // The session is recorded with the play link before the link is checked
                    // against the origin, then recorded again below with the same values.
                    putEntry(
                        sessionId,
                        sourceId,
                        ChoiceSortKeyA(
                            validationMessage.accountKey(),
                            validationMessage.base,
                            requestedMediaSourceId,
                            resolvedId,
                            fileGuid,
                            videoStream,
                            audioStream?.get("guid")?.asString ?: "",
                            link,
                            validationMessage.snapshot()
                        )
                    )
                    validationMessage.keepAlive()
                    coroutineContext.ensureActive()
                    val baseUrl = validationMessage.base
                    // Only links on the server's own origin are accepted.
                    val transcodingUrl: String = (if (!link.startsWith("//")) {
                        val baseUri = runCatching { URI(baseUrl) }.getOrNull()
                        if (baseUri != null) {
                            if (link.startsWith("/v/")) {
                                val linkUri = runCatching { URI(link) }.getOrNull()
                                if (linkUri != null) {
                                    val builtUrl = runCatching {
                                        PlayUrls.buildUrl(baseUrl, linkUri.rawPath ?: "")
                                    }.getOrNull()
                                    if (builtUrl != null) {
                                        builtUrl + (linkUri.rawQuery?.let { "?$it" } ?: "")
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                val resolved = runCatching { baseUri.resolve(link) }.getOrNull()
                                if (resolved != null && resolved.scheme == baseUri.scheme &&
                                    resolved.host == baseUri.host && resolved.port == baseUri.port
                                ) {
                                    resolved.toString()
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }) ?: throw InvalidResponseException(null, "/v/api/v1/play/play", false)
                    source = source.withEntry(ItemString(transcodingUrl), "TranscodingUrl")
                        .withEntry(ItemString("ts"), "TranscodingContainer")
                        .withEntry(ItemString("hls"), "TranscodingSubProtocol")
                        .withEntry(ItemBoolean(true), "SupportsTranscoding")
                    // Forced transcoding turns off direct play and direct stream, so the client
                    // can only use the transcoding URL.
                    if (rawModeDecision) {
                        source = source.withEntry(ItemBoolean(false), "SupportsDirectPlay")
                            .withEntry(ItemBoolean(false), "SupportsDirectStream")
                    }
                } else {
                    source = buildDirectStream(
                        source,
                        MediaSourceBuilder.buildDirectStreamInfo(
                            streamInfo,
                            fileGuid,
                            validationMessage.base,
                            validationMessage.token,
                            validationMessage.secret,
                            false,
                            audioIndex
                        )
                    )
                }
            }
            if (isPlayback) {
                putEntry(
                    sessionId,
                    sourceId,
                    ChoiceSortKeyA(
                        validationMessage.accountKey(),
                        validationMessage.base,
                        requestedMediaSourceId,
                        resolvedId,
                        fileGuid,
                        videoStream,
                        audioStream?.get("guid")?.asString ?: "",
                        playLink,
                        validationMessage.snapshot()
                    )
                )
            }
            mediaSources.add(source)
        }

        // This throws when no source survived the id filter.
        if (mediaSources.isEmpty()) {
            throw InvalidResponseException(null, "media source", false)
        }

        val body = DocumentApi(mapOf(
            "MediaSources" to ItemArray(mediaSources),
            ItemPairs.stringEntry(sessionId, "PlaySessionId"),
            ItemPairs.stringEntry(selectedGuid, "XFeiniuSelectedMediaSourceId"),
            "XFeiniuPlaybackDomain" to ItemString(validationMessage.base)
        ))

        return body
    }

}
