/*
 * Turns an item id into download maps or playback plans. It asks the client for playback info,
 * filters its media sources and builds request lists or resource variants for each source.
 * resolvePlaybackPlan is the core path: fetch the info, filter the sources, then build an
 * original-file variant and a provider-stream variant per source, ordered by the connect config.
 * After that it either registers a reporting session or passes the state to the quiet cache call.
 * resolveDownloadUrls, resolvePlaybackSources and resolveAfterFailure wrap that flow, and helpers
 * derive subtitles, media info and track lists from media streams. Failures are logged and turned
 * into empty results, while cancellation is rethrown.
 */
package app.emby

import app.media.ResourceSelection
import app.data.model.FailureReason
import com.melrelio.app.service.MediaSourceType.EMBY
import com.melrelio.app.service.MediaSourceType.FEINIU
import app.media.Base64Encoder
import app.media2.HttpMethod
import app.media.ItemFactory
import app.media.RequestTarget
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.model.DeliveryMode
import app.data.model.MediaExtras
import app.media.ResourceVariant
import app.data.model.PlayableResourceMediaInfo
import app.data.model.PlayableResourcePlan
import app.data.model.PlaybackResourceOptions
import app.data.model.VideoResolution

/**
 * Holds no fields, so calls share no state here beyond what the passed client holds.
 */
object PlaybackResolver {
    /**
     * Fetches playback info without request options, filters sources for the DOWNLOAD renderer,
     * then asks the client for download requests per source; sources that yield no requests are
     * left out of the map.
     */
    suspend fun resolveDownloadUrls(
        client: EmbyClient,
        itemId: String,
        logTag: String
    ): Map<VideoResolution, List<PlaybackRequest>> {
        try {
            val state = client.fetchOnIo(itemId = itemId, applyRequestOptions = false)
            val sources = filterMediaSources(state, client, ContentRenderer.DOWNLOAD, false)
            // Runs before the empty check, so the fetched state reaches client.isAvailableRemotely
            // even when no source survives filtering.
            cacheSourcesQuietly(client, state)
            if (sources.isEmpty()) {
                return emptyMap()
            }
            // LinkedHashMap keeps entries in source order, so callers see resolutions in the order
            // the server listed the sources.
            val downloads = LinkedHashMap<VideoResolution, List<PlaybackRequest>>()
            for ((index, mediaSource) in sources.withIndex()) {
                val requests = client.getDownloadRequests(itemId, mediaSource, state)
                if (requests.isNotEmpty()) {
                    // A single source is the original; several get their own resolution entries
                    val resolution = if (sources.size == 1) {
                        VideoResolution.ORIGIN
                    } else {
                        // Ids are offset from the index: index 0 gives -999 and index 2 gives
                        // -997, so each source gets a distinct id next to its own id and name.
                        VideoResolution(index - 999, mediaSource.id, mediaSource.name)
                    }
                    downloads[resolution] = requests
                }
            }
            return downloads
        } catch (e: Exception) {
            // Cancellation must propagate so the coroutine stops; every other exception becomes an
            // empty map after logging.
            if (e is CancellationException) throw e
            HMLog.e(logTag, "Failed to get download URL", e)
            return emptyMap()
        }
    }

    /**
     * Reuses the full plan pipeline with the DOWNLOAD renderer, no options and no transcoding,
     * then flattens the plan into a map keyed by resolution.
     */
    suspend fun resolvePlaybackSources(
        client: EmbyClient,
        itemId: String,
        logTag: String
    ): Map<VideoResolution, List<PlaybackRequest>> {
        val plan = resolvePlaybackPlan(
            client = client,
            itemId = itemId,
            request = ResourceSelection.DEFAULT,
            logTag = logTag,
            renderer = ContentRenderer.DOWNLOAD,
            applyOptions = false,
            allowTranscode = false,
            options = PlaybackResourceOptions.DEFAULT
        )
        // If no variant is an original file, every resolution that has files is used, so a plan
        // with only stream variants still yields entries.
        return plan.originalFilesByResolution().ifEmpty { plan.nonEmptyFilesByResolution() }
    }

    /**
     * Returns null when no retry applies, so callers can tell "no retry" apart from an empty plan.
     */
    suspend fun resolveAfterFailure(
        client: EmbyClient,
        itemId: String,
        request: ResourceSelection,
        options: PlaybackResourceOptions,
        reason: FailureReason,
        logTag: String
    ): PlayableResourcePlan? {
        if (client.serverType == EMBY) return null
        // This check comes before the FEINIU one, so an authentication failure on a FEINIU server
        // also retries without transcoding.
        if (reason == FailureReason.AUTHENTICATION_REJECTED) {
            return resolvePlaybackPlan(
                client = client,
                itemId = itemId,
                request = request,
                logTag = logTag,
                renderer = ContentRenderer.PLAYBACK,
                applyOptions = true,
                allowTranscode = false,
                options = options
            )
        }
        // For FEINIU, any other failure retries with transcoding allowed; all remaining server
        // types fall through to null.
        if (client.serverType == FEINIU) {
            return resolvePlaybackPlan(
                client = client,
                itemId = itemId,
                request = request,
                logTag = logTag,
                renderer = ContentRenderer.PLAYBACK,
                applyOptions = true,
                allowTranscode = true,
                options = options
            )
        }
        return null
    }

    /**
     * The client is obtained through block inside the coroutine, not by the caller.
     */
    fun launchInBackground(
        logTag: String,
        block: () -> EmbyClient,
        itemId: String,
        seconds: Double,
        reportType: PlaybackReportType
    ) {
        // UNDISPATCHED runs the body on the caller's thread up to its first suspension, and the
        // job is not tied to the caller's scope, so it keeps running after the caller returns.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            reportPlaybackCoroutine(block, reportType, itemId, seconds, logTag)
        }
    }

    /**
     * Each media source can yield up to two variants, an original file and a provider stream.
     * Every stream URL is mapped to its source and report mode for the reporting session.
     */
    suspend fun resolvePlaybackPlan(
        client: EmbyClient,
        itemId: String,
        request: ResourceSelection,
        logTag: String,
        renderer: ContentRenderer,
        applyOptions: Boolean,
        allowTranscode: Boolean,
        options: PlaybackResourceOptions
    ): PlayableResourcePlan {
        // Declared outside the try so the catch block can clean up playback info that was fetched
        // before the failure.
        var resolved: EmbyPlaybackInfo? = null
        try {
            // ORIGIN and STREAM_ORIGIN ids are dropped, so choosing the original asks the server
            // for no particular resolution.
            val requestResolutionId = if (applyOptions) {
                options.preferredResolution?.resolutionId
                    ?.takeIf { it != VideoResolution.ORIGIN.resolutionId && it != VideoResolution.STREAM_ORIGIN.resolutionId }
            } else {
                null
            }
            // Start position in seconds, converted to 100 ns ticks
            val startPositionTicks = if (applyOptions) {
                // Non-finite, zero or negative positions start at 0; for example, 12.5 s becomes
                // 125,000,000 ticks.
                options.startPositionSeconds
                    .takeIf { it.isFinite() && it > 0.0 }
                    ?.let { (it * 10_000_000).toLong() }
                    ?: 0L
            } else {
                0L
            }
            // A resolution id of "1080-stream" is sent as "1080"; an id that is only "-stream"
            // turns blank and is sent as null.
            val resolvedOrigin = client.fetchOnIo(
                itemId = itemId,
                applyRequestOptions = applyOptions,
                startPositionTicks = startPositionTicks,
                requestResolutionId = requestResolutionId?.substringBefore("-stream")?.takeIf { it.isNotBlank() },
                allowTranscode = allowTranscode
            )
            resolved = resolvedOrigin
            // Every FEINIU delivery mode is kept only for the PLAYBACK call without options;
            // otherwise FEINIU sources are narrowed to the selected item.
            val orderedSources = filterMediaSources(
                resolvedOrigin,
                client,
                renderer,
                includeAllFeiniuDeliveryModes = !applyOptions && renderer == ContentRenderer.PLAYBACK
            )
            val resultSources = mutableListOf<ResourceVariant>()
            // putIfAbsent keeps the first source and mode seen for a URL, so a direct URL's entry
            // wins over a later provider stream with the same address.
            val providerSources = mutableMapOf<String, TrackInfo>()
            val sourceType = client.serverType
            
            for ((index, mediaSource) in orderedSources.withIndex()) {
                // The preferred resolution affects the result only when options apply.
                val originalResolution = mediaSource.toOriginalResolution(
                    index = index,
                    total = orderedSources.size,
                    preferredResolution = if (applyOptions) options.preferredResolution else null
                )
                val externalSubtitles = buildExternalSubtitles(
                    mediaSource = mediaSource,
                    client = client,
                    itemId = itemId
                )
                val directUrls = client.getStreamRequests(itemId, mediaSource, resolvedOrigin, renderer)
                val remoteUrls = client.getRemoteFiles(mediaSource).map { it.url }.toSet()
                
                // A direct URL that matches one of the source's remote files is reported as
                // DIRECT_PLAY; any other is reported as DIRECT_STREAM.
                directUrls.forEach { directUrl ->
                    providerSources.putIfAbsent(directUrl.url, TrackInfo(
                        mediaSource,
                        if (directUrl.url in remoteUrls) ReportOptions.DIRECT_PLAY else ReportOptions.DIRECT_STREAM
                    ))
                }
                
                val originalSource = if (directUrls.isNotEmpty()) {
                    // sourcePath is left null for sources whose feiniuDirectHls is true.
                    ResourceVariant(
                        resolution = originalResolution,
                        resources = directUrls,
                        deliveryMode = DeliveryMode.ORIGINAL_FILE,
                        externalSubtitles = externalSubtitles,
                        mediaInfo = buildMediaInfo(mediaSource),
                        sourcePath = mediaSource.path.takeIf { mediaSource.feiniuDirectHls != true }
                    )
                } else {
                    null
                }
                
                // FEINIU sources get no selectable tracks; subtitle tracks leave out external
                // streams, which come through externalSubtitles instead.
                val audioTracks = if (sourceType != FEINIU) buildTracks(mediaSource, "Audio", null) else emptyList()
                val subtitleTracks = if (sourceType != FEINIU) buildTracks(mediaSource, "Subtitle", false) else emptyList()
                val transcodedResolution = mediaSource.toStreamResolution(originalResolution)
                // Provider streams are requested only for PLAYBACK, so download plans hold
                // original files only.
                val providerStreams = if (renderer == ContentRenderer.PLAYBACK) client.applyStreamSelection(mediaSource, request) else emptyList()
                
                providerStreams.forEach { stream ->
                    providerSources.putIfAbsent(stream.url, TrackInfo(mediaSource, ReportOptions.fromUrl(stream.url)))
                }
                
                val providerMediaSource = if (providerStreams.isNotEmpty()) {
                    // The request's track ids win; otherwise the first track marked default is
                    // selected, or none.
                    ResourceVariant(
                        resolution = transcodedResolution,
                        resources = providerStreams,
                        deliveryMode = DeliveryMode.PROVIDER_STREAM,
                        extras = audioTracks,
                        audioExtras = subtitleTracks,
                        selectedAudioTrackId = request.audioTrackId ?: audioTracks.firstOrNull { it.isDefault }?.id,
                        selectedSubtitleTrackId = request.subtitleTrackId ?: subtitleTracks.firstOrNull { it.isDefault }?.id,
                        externalSubtitles = externalSubtitles,
                        mediaInfo = buildMediaInfo(mediaSource)
                    )
                } else {
                    null
                }
                
                // "stream" puts the provider stream ahead of the original file within each source;
                // any other value puts the original first.
                if (client.connectConfig.playbackUrlPreference == "stream") {
                    providerMediaSource?.let { resultSources.add(it) }
                    originalSource?.let { resultSources.add(it) }
                } else {
                    originalSource?.let { resultSources.add(it) }
                    providerMediaSource?.let { resultSources.add(it) }
                }
            }
            
            // A session is registered from the first filtered source and the URL map only for
            // non-EMBY servers with options applied; in every other case the state only goes to
            // the quiet cache call.
            if (applyOptions && sourceType != EMBY && orderedSources.isNotEmpty()) {
                PlaybackReporter.registerSession(
                    client = client,
                    itemId = itemId,
                    state = resolvedOrigin,
                    source = orderedSources.first(),
                    trackMap = providerSources
                )
            } else {
                cacheSourcesQuietly(client, resolvedOrigin)
            }
            
            return PlayableResourcePlan(resultSources)
        } catch (e: Exception) {
            // NonCancellable lets cleanup finish even when the failure is itself a cancellation.
            resolved?.let { state ->
                withContext(NonCancellable) { PlaybackPlanCleanup(client, state) }
            }
            if (e is CancellationException) throw e
            HMLog.e(logTag, "Failed to resolve playback resource plan", e)
            // PlaybackApiException reaches the caller; any other error yields the empty plan.
            return when (e) {
                is PlaybackApiException -> throw e
                else -> PlayableResourcePlan.EMPTY
            }
        }
    }

    /**
     * Non-FEINIU servers, or the include-all flag, get every source unchanged. A FEINIU source is
     * kept when it matches selectedItemId (any source if that is null) and, for DOWNLOAD, is not a
     * direct HLS source.
     */
    fun filterMediaSources(
        state: EmbyPlaybackInfo,
        client: EmbyClient,
        renderer: ContentRenderer,
        includeAllFeiniuDeliveryModes: Boolean
    ): List<EmbyMediaSource> {
        if (client.serverType != FEINIU || includeAllFeiniuDeliveryModes) {
            return state.mediaSources
        }
        val primaryId = state.selectedItemId
        return state.mediaSources.filter { mediaSource ->
            (primaryId == null || mediaSource.id == primaryId) &&
                !(renderer == ContentRenderer.DOWNLOAD && mediaSource.feiniuDirectHls == true)
        }
    }

    suspend fun cacheSourcesQuietly(client: EmbyClient, state: EmbyPlaybackInfo) {
        // runCatching swallows every throwable, cancellation included, so callers continue
        // whatever happens.
        runCatching { client.isAvailableRemotely(state) }
    }

    /**
     * Keeps subtitle streams that are external, forced or carry a delivery URL, turns each into
     * one request and drops duplicates by request URL.
     */
    fun buildExternalSubtitles(
        mediaSource: EmbyMediaSource,
        client: EmbyClient,
        itemId: String
    ): List<PlayableResourceExternalSubtitle> {
        // Path order: delivery URL, else an http(s) path, else a server path from the codec; for
        // example, codec "subrip" at index 3 gives
        // "/Videos/{itemId}/{sourceId}/Subtitles/3/Stream.srt". A stream with none of these is
        // skipped.
        return mediaSource.mediaStreams.orEmpty()
            .asSequence()
            .filter { stream ->
                stream.type.equals("Subtitle", ignoreCase = true) &&
                    (stream.isExternal == true || stream.isForced == true || !stream.deliveryUrl.isNullOrBlank())
            }
            .mapNotNull { stream ->
                val directPath = stream.deliveryUrl
                    ?: stream.path?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                    ?: stream.codec
                        ?.subtitleFileExtension()
                        ?.let { extension ->
                            "/Videos/${itemId}/${mediaSource.id}/Subtitles/${stream.index}/Stream.$extension"
                        }
                    ?: return@mapNotNull null
                // For FEINIU the delivery URL is parsed against the base URL and wrapped in a GET
                // with a browser user agent and the session token as cookie; a parse failure
                // leaves no request, so the stream is skipped.
                val directRequests = if (client.serverType == FEINIU) {
                    runCatching { ItemFactory.parseUrl(stream.deliveryUrl, listOf(client.baseUrl)) }
                        .getOrNull()
                        ?.let { target ->
                            Base64Encoder.buildRequest(
                                target.url,
                                RequestTarget(target.path),
                                HttpMethod.GET,
                                userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36",
                                cookie = client.session?.token()
                            ).let { request ->
                                com.melrelio.app.service.PlaybackRequest(
                                    url = request.url.toString(),
                                    headers = request.headers.toMap()
                                )
                            }
                        }
                        ?.let(::listOf)
                        .orEmpty()
                } else {
                    client.getDirectStreams(directPath, mediaSource)
                }
                // Only the first request per stream is used; a stream with none is dropped.
                directRequests.firstOrNull()?.let { request ->
                    val fileExtension = stream.codec?.subtitleFileExtension()
                    val displayName = stream.displayTitle
                        ?: stream.title
                        ?: stream.language
                        ?: "Subtitle ${stream.index}"
                    // The extension is appended unless the name already ends with it: "English"
                    // with codec "subrip" becomes "English.srt", while "movie.srt" stays as it is.
                    PlayableResourceExternalSubtitle(
                        id = "emby-subtitle-${stream.index}",
                        name = fileExtension
                            ?.takeIf { !displayName.endsWith(".$it") }
                            ?.let { "$displayName.$it" }
                            ?: displayName,
                        language = stream.language,
                        request = request,
                        isDefault = stream.isDefault == true
                    )
                }
            }
            .distinctBy { it.request.url }
            .toList()
    }

    /**
     * Returns null only when there is no video stream, no positive size and no path or name.
     */
    fun buildMediaInfo(mediaSource: EmbyMediaSource): PlayableResourceMediaInfo? {
        val mediaStreams = mediaSource.mediaStreams.orEmpty()
        val videoStream = mediaStreams.firstOrNull { it.type.equals("Video", ignoreCase = true) }
        val audioStreams = mediaStreams.filter { it.type.equals("Audio", ignoreCase = true) }
        // Picks the audio stream whose index matches defaultAudioStreamIndex, else the first one
        // marked default, else the first audio stream.
        val selectedAudioStream = mediaSource.defaultAudioStreamIndex
            ?.let { audioIndex -> audioStreams.firstOrNull { it.index == audioIndex } }
            ?: audioStreams.firstOrNull { it.isDefault == true }
            ?: audioStreams.firstOrNull()
        // Ticks are 100 ns, so 72,000,000,000 ticks give 7,200 s.
        val durationSec = mediaSource.runTimeTicks
            ?.takeIf { it > 0L }
            ?.let { it / 10_000_000.0 }
        val fileSize = mediaSource.size.takeIf { it > 0L }
        // Bits per second from a size in bytes: 900,000,000 bytes over 3,600 s gives 2,000,000.
        val avgBitrate = if (fileSize != null && durationSec != null && durationSec > 0.0) {
            (fileSize * 8.0 / durationSec).toLong().takeIf { it > 0L }
        } else {
            null
        }
        if (videoStream == null && fileSize == null && mediaSource.path.isNullOrBlank() && mediaSource.name.isNullOrBlank()) {
            return null
        }
        // HDR text joins whichever of range, range type, color space and display title are
        // present, plus "HDR" when flagged; an all-blank result becomes null.
        return PlayableResourceMediaInfo(
            width = videoStream?.width,
            height = videoStream?.height,
            durationSec = durationSec,
            hdr = videoStream?.let { stream ->
                listOfNotNull(
                    stream.videoRange,
                    stream.videoRangeType,
                    stream.colorSpace,
                    stream.displayTitle,
                    if (stream.isHdr == true) "HDR" else null
                ).joinToString(" ").takeIf { it.isNotBlank() }
            },
            codec = videoStream?.codec?.takeIf { it.isNotBlank() },
            bitrate = avgBitrate,
            audioCodec = selectedAudioStream?.codec?.takeIf { it.isNotBlank() },
            size = fileSize,
            fileName = mediaSource.path?.takeIf { it.isNotBlank() } ?: mediaSource.name?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * A null isExternal applies no filter; otherwise a stream whose isExternal is unknown counts
     * as not external. Track ids are the stream index as text.
     */
    fun buildTracks(mediaSource: EmbyMediaSource, type: String, isExternal: Boolean?): List<MediaExtras> {
        return mediaSource.mediaStreams.orEmpty()
            .filter { stream ->
                stream.type.equals(type, ignoreCase = true) &&
                    (isExternal == null || (stream.isExternal ?: false) == isExternal)
            }
            .map { stream ->
                MediaExtras(
                    id = stream.index.toString(),
                    name = stream.displayTitle ?: stream.title ?: stream.language ?: "$type ${stream.index}",
                    language = stream.language,
                    codec = stream.codec,
                    isDefault = stream.isDefault == true
                )
            }
    }

    /**
     * Matches codec names case-insensitively; unknown codecs return null, which callers treat as
     * no extension.
     */
    fun String.subtitleFileExtension(): String? {
        return when (lowercase()) {
            "ass", "ssa", "srt", "vtt", "ttml" -> lowercase()
            "subrip" -> "srt"
            "webvtt" -> "vtt"
            else -> null
        }
    }

    /**
     * Pads the identity hash to at least seven hex digits; for example, hash 0xabc gives
     * "Name@0000abc".
     */
    fun simpleIdentityToString(value: Any): String {
        // Anonymous classes have an empty simple name, so their full binary name is used.
        val className = if (value.javaClass.isAnonymousClass) value.javaClass.name else value.javaClass.simpleName
        return className + "@" + String.format("%07x", System.identityHashCode(value))
    }
}
