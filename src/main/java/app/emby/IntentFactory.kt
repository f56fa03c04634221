/*
 * Builds playback and download resources for a media server item. It fetches playback info through
 * EmbyClient, narrows its media sources, and turns each source into variants that carry requests,
 * tracks, external subtitles and media info. resolvePlaybackPlan is the core path;
 * resolvePlaybackPlanDefaults, resolvePlaybackRequests and retryResolution call into it with fixed
 * flags, while resolveDownloadRequests builds its per-resolution map directly. The resolve paths
 * pass the fetched playback info to awaitAvailability, or to PlaybackReporter instead, and
 * resolvePlaybackPlan does so on failure too. Cancellation is always rethrown; other errors become
 * empty results, except EmbyException in the plan path.
 */
package app.emby

import android.content.Context
import android.content.Intent
import app.data.model.DeliveryMode
import app.media.PlayableResourceMediaInfo
import app.data.model.FailureReason
import app.data.model.PlayableResourcePlan
import app.data.model.PlaybackResourceOptions
import app.media.ResourceSelection
import app.media.ResourceTrack
import app.media.ResourceVariant
import app.media.ServerType
import app.data.model.VideoResolution
import app.media2.FeiniuApiHelper
import app.media2.ItemMapper2
import app.media2.HttpMethod
import app.media2.SubtitleDownloadEndpoint
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Holds no fields, so every method works only from the client and arguments passed to it, and no
 * state is shared between calls.
 */
internal object IntentFactory {

    /**
     * Only narrows FEINIU servers when the cached result is not preferred. There it keeps the
     * source whose id equals feiniuSelectedMediaSourceId, or all sources when that id is null, and
     * for downloads also drops sources flagged as direct HLS. With selected id "b" and sources a,
     * b and c, only b remains. Other server types, or the cached case, get the source list
     * unchanged.
     */
    fun filterSources(
        info: EmbyPlaybackInfo,
        client: EmbyClient,
        clickAction: ContentRenderer,
        preferCachedFeiniu: Boolean
    ): List<EmbyMediaSource> {
        return if (client.serverType == ServerType.FEINIU && !preferCachedFeiniu) {
            val selectedId = info.feiniuSelectedMediaSourceId
            info.mediaSources.filter { source ->
                (selectedId == null || source.id == selectedId) &&
                    (clickAction != ContentRenderer.DOWNLOAD || source.feiniuDirectHls != true)
            }
        } else {
            info.mediaSources
        }
    }

    /**
     * Fetches fresh playback info and keys each filtered source's download requests by a
     * resolution. Sources that yield no requests are skipped, so the map can hold fewer entries
     * than there are sources.
     */
    suspend fun resolveDownloadRequests(
        client: EmbyClient,
        itemId: String,
        logTag: String
    ): Map<VideoResolution, List<PlaybackRequest>> {
        return try {
            val playbackInfo = client.getPlaybackInfo(itemId, preferCachedFeiniu = false)
            val sources = filterSources(
                playbackInfo,
                client,
                ContentRenderer.DOWNLOAD,
                preferCachedFeiniu = false
            )
            // Runs before the empty check, so it is reached even when no source survives the
            // filter.
            awaitAvailability(client, playbackInfo)
            if (sources.isEmpty()) {
                return emptyMap()
            }

            buildMap {
                sources.forEachIndexed { index, source ->
                    val requests = client.getPlaybackRequests(itemId, source, playbackInfo)
                    if (requests.isNotEmpty()) {
                        // A single source is labeled ORIGIN. With several sources, each gets a
                        // distinct resolution built from its index, id and name; the third source
                        // (index 2) gets -997.
                        val resolution = if (sources.size == 1) {
                            VideoResolution.ORIGIN
                        } else {
                            VideoResolution(-999 + index, source.id, source.name)
                        }
                        put(resolution, requests)
                    }
                }
            }
        } catch (e: Exception) {
            // Coroutine cancellation must propagate rather than be logged and turned into an empty
            // map.
            if (e is CancellationException) {
                throw e
            }
            HMLog.e(logTag, "Failed to get download URL", e)
            emptyMap()
        }
    }

    /**
     * Resolves as a download with no selection preservation and no refresh. Because
     * preserveCurrentSelection is false, the start position is zero and the preferred resolution
     * in options is ignored.
     */
    suspend fun resolvePlaybackPlanDefaults(
        client: EmbyClient,
        itemId: String,
        selection: ResourceSelection = ResourceSelection.EMPTY,
        logTag: String,
        options: PlaybackResourceOptions = PlaybackResourceOptions.DEFAULT,
    ): PlayableResourcePlan {
        return resolvePlaybackPlan(
            client = client,
            itemId = itemId,
            selection = selection,
            logTag = logTag,
            clickAction = ContentRenderer.DOWNLOAD,
            preserveCurrentSelection = false,
            allowsRefresh = false,
            options = options,
        )
    }

    /**
     * runCatching also swallows cancellation here, so callers always continue past this call.
     */
    suspend fun awaitAvailability(client: EmbyClient, playbackInfo: EmbyPlaybackInfo) {
        // Failures are ignored; the result is only best effort
        runCatching { client.isAvailableRemotely(playbackInfo) }
    }

    /**
     * Builds one original-file variant per source from its stream requests and, for PLAYBACK only,
     * a provider-stream variant from applyStreamSelection. playbackBindings records, for each
     * request URL, which source produced it and with which play method. preserveCurrentSelection
     * defaults to true only for PLAYBACK. It decides whether the preferred resolution, the start
     * position, cached FEINIU info and session reporting are used.
     */
    suspend fun resolvePlaybackPlan(
        client: EmbyClient,
        itemId: String,
        selection: ResourceSelection = ResourceSelection.EMPTY,
        logTag: String,
        clickAction: ContentRenderer = ContentRenderer.PLAYBACK,
        preserveCurrentSelection: Boolean = clickAction == ContentRenderer.PLAYBACK,
        allowsRefresh: Boolean = false,
        options: PlaybackResourceOptions = PlaybackResourceOptions.DEFAULT
    ): PlayableResourcePlan {
        // Declared outside the try so the catch block can tell whether playback info was fetched
        // before the failure.
        var loadedPlaybackInfo: EmbyPlaybackInfo? = null
        try {
            val targetResolution = if (preserveCurrentSelection) options.preferredResolution else null
            // ORIGIN and STREAM_ORIGIN ids are never sent, and a "-stream" suffix is stripped, so
            // an id like "x-stream" is sent as "x". An id that ends up blank becomes null.
            val targetResolutionId = targetResolution
                ?.resolutionId
                ?.takeIf { it != VideoResolution.ORIGIN.resolutionId && it != VideoResolution.STREAM_ORIGIN.resolutionId }
                ?.removeSuffix("-stream")
                ?.takeIf { it.isNotBlank() }
            // Start position is sent in 100 ns ticks
            val startTimeTicks = if (preserveCurrentSelection) {
                val startPositionSec = options.startPositionSec
                // NaN, infinite, zero or negative positions send 0. For example, 12.5 s becomes
                // 125_000_000 ticks.
                if (startPositionSec.isFinite() && startPositionSec > 0) {
                    (startPositionSec * 10_000_000).toLong()
                } else {
                    0L
                }
            } else {
                0L
            }
            val playbackInfo = client.getPlaybackInfo(
                itemId = itemId,
                preferCachedFeiniu = preserveCurrentSelection,
                startTimeTicks = startTimeTicks,
                resolutionId = targetResolutionId,
                allowsRefresh = allowsRefresh,
            )
            loadedPlaybackInfo = playbackInfo
            // This flag is the opposite of the one given to getPlaybackInfo. All sources are kept
            // only for a playback that does not preserve the selection; preserving calls and
            // downloads narrow FEINIU sources.
            val sources = filterSources(
                playbackInfo,
                client,
                clickAction,
                !preserveCurrentSelection && clickAction == ContentRenderer.PLAYBACK
            )
            val variants = mutableListOf<ResourceVariant>()
            // Insertion-ordered map from request URL to source and play method, later handed to
            // PlaybackReporter.
            val playbackBindings = linkedMapOf<String, EmbyPlaybackBinding>()

            sources.forEachIndexed { index, source ->
                val resolution = StreamUtils.fromStreamResolution(source, index, sources.size, targetResolution)
                val externalSubtitles = buildExternalSubtitles(source, client, itemId)
                val streamRequests = client.getStreamRequests(
                    itemId,
                    source,
                    playbackInfo,
                    clickAction
                )
                val remoteRequestUrls = client.getRemoteFiles(source)
                    .mapTo(mutableSetOf()) { it.url }
                for (request in streamRequests) {
                    // URLs that also appear among the source's remote files are bound as
                    // DIRECT_PLAY; all others are bound as DIRECT_STREAM.
                    val playbackMode = if (request.url in remoteRequestUrls) {
                        PlaybackMode.DIRECT_PLAY
                    } else {
                        PlaybackMode.DIRECT_STREAM
                    }
                    // putIfAbsent keeps the first binding, so a URL produced by two sources stays
                    // bound to the earlier source.
                    playbackBindings.putIfAbsent(
                        request.url,
                        EmbyPlaybackBinding(mediaSource = source, playMethod = playbackMode),
                    )
                }
                // Null when the source yields no stream requests. The file path is withheld for
                // direct-HLS FEINIU sources.
                val originalFileVariant = streamRequests
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        ResourceVariant(
                            resolution = resolution,
                            requests = it,
                            delivery = DeliveryMode.ORIGINAL_FILE,
                            externalSubtitles = externalSubtitles,
                            mediaInfo = source.buildMediaInfo(),
                            originalFilePath = source.path.takeIf { source.feiniuDirectHls != true },
                        )
                    }
                // FEINIU sources expose no audio or subtitle tracks, so their selected track ids
                // come only from the caller's selection.
                val audioTracks = when {
                    client.serverType == ServerType.FEINIU -> emptyList()
                    else -> source.buildTracks("Audio")
                }
                // Only embedded subtitle streams become tracks here; external ones reach the
                // variant through buildExternalSubtitles.
                val subtitleTracks = when {
                    client.serverType == ServerType.FEINIU -> emptyList()
                    else -> source.buildTracks("Subtitle", includeExternal = false)
                }
                val providerResolution = StreamUtils.toStreamResolution(source, resolution)
                // Bindings are recorded before the empty check, so URLs from an empty selection
                // result still create no variant while non-empty ones are bound with
                // resolvePlaybackMode.
                val providerVariant = clickAction.takeIf { it == ContentRenderer.PLAYBACK }
                    ?.let { client.applyStreamSelection(source, selection) }
                    ?.also { selectedRequests ->
                        for (request in selectedRequests) {
                            playbackBindings.putIfAbsent(
                                request.url,
                                EmbyPlaybackBinding(mediaSource = source, playMethod = resolvePlaybackMode(request.url)),
                            )
                        }
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Each selected track id is taken from the caller's selection first, then
                        // from the first track marked default, otherwise null.
                        ResourceVariant(
                            resolution = providerResolution,
                            requests = it,
                            delivery = DeliveryMode.PROVIDER_STREAM,
                            audioTracks = audioTracks,
                            subtitleTracks = subtitleTracks,
                            selectedAudioTrackId = selection.audioTrackId
                                ?: audioTracks.firstOrNull { track -> track.isDefault }?.id,
                            selectedSubtitleTrackId = selection.subtitleTrackId
                                ?: subtitleTracks.firstOrNull { track -> track.isDefault }?.id,
                            externalSubtitles = externalSubtitles,
                            mediaInfo = source.buildMediaInfo(),
                        )
                    }

                // When the preference is "stream", the provider variant comes before the original
                // file for each source; any other value gives the reverse. Variants stay grouped
                // by source, in source order.
                if (client.connectConfig.playbackUrlPreference == "stream") {
                    providerVariant?.let(variants::add)
                    originalFileVariant?.let(variants::add)
                } else {
                    originalFileVariant?.let(variants::add)
                    providerVariant?.let(variants::add)
                }
            }

            // Non-Emby servers that preserve the selection start a reporting session with the
            // first source and all bindings. In every other case, including an empty source list,
            // availability is awaited instead.
            if (preserveCurrentSelection && client.serverType != ServerType.EMBY && sources.isNotEmpty()) {
                val recorderClient = client
                PlaybackReporter.startSession(
                    client = recorderClient,
                    itemId = itemId,
                    playbackInfo = playbackInfo,
                    source = sources.first(),
                    playbackBindings = playbackBindings,
                )
            } else {
                awaitAvailability(client, playbackInfo)
            }
            return PlayableResourcePlan(variants)
        } catch (e: Exception) {
            val failedPlaybackInfo = loadedPlaybackInfo
            if (failedPlaybackInfo != null) {
                // Clean up the resolved playback info even when the caller was cancelled
                withContext(NonCancellable) {
                    awaitAvailability(client, failedPlaybackInfo)
                }
            }
            // Rethrown only after the availability call above, so cancellation still reaches the
            // caller but is not logged.
            if (e is CancellationException) {
                throw e
            }
            HMLog.e(logTag, "Failed to resolve playback resource plan", e)
            // EmbyException reaches the caller after being logged; any other error yields an empty
            // plan.
            if (e is EmbyException) {
                throw e
            }
            return PlayableResourcePlan.EMPTY
        }
    }

    /**
     * Resolves with download defaults. It returns the original-file requests per resolution, and
     * falls back to nonEmptyFilesByResolution only when there are none.
     */
    suspend fun resolvePlaybackRequests(
        client: EmbyClient,
        itemId: String,
        logTag: String
    ): Map<VideoResolution, List<PlaybackRequest>> {
        val plan = resolvePlaybackPlanDefaults(
            client = client,
            itemId = itemId,
            logTag = logTag,
        )
        return plan.originalFilesByResolution().ifEmpty {
            plan.nonEmptyFilesByResolution()
        }
    }

    /**
     * Only non-Emby servers produce a retry plan. An authentication rejection re-resolves without
     * refresh on any such server, while FEINIU re-resolves with refresh for every other failure
     * reason. All other cases return null.
     */
    suspend fun retryResolution(
        client: EmbyClient,
        itemId: String,
        selection: ResourceSelection,
        options: PlaybackResourceOptions,
        retryAction: FailureReason,
        logTag: String,
    ): PlayableResourcePlan? {
        if (client.serverType != ServerType.EMBY) {
            if (retryAction == FailureReason.AUTHENTICATION_REJECTED) {
                return resolvePlaybackPlan(
                    client = client,
                    itemId = itemId,
                    selection = selection,
                    logTag = logTag,
                    clickAction = ContentRenderer.PLAYBACK,
                    preserveCurrentSelection = true,
                    allowsRefresh = false,
                    options = options,
                )
            }
            if (client.serverType == ServerType.FEINIU) {
                return resolvePlaybackPlan(
                    client = client,
                    itemId = itemId,
                    selection = selection,
                    logTag = logTag,
                    clickAction = ContentRenderer.PLAYBACK,
                    preserveCurrentSelection = true,
                    allowsRefresh = true,
                    options = options,
                )
            }
        }
        return null
    }

    /**
     * Fire-and-forget report in GlobalScope, not bound to any caller's lifecycle. UNDISPATCHED
     * runs the coroutine on the calling thread until its first suspension, and the client is
     * obtained through clientProvider inside reportPlaybackCoroutine.
     */
    fun launchInBackground(
        logTag: String,
        clientProvider: () -> EmbyClient,
        itemId: String,
        positionSec: Double,
        playbackType: PlaybackReportType,
    ) {
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            reportPlaybackCoroutine(
                sessionProvider = clientProvider,
                reportType = playbackType,
                itemId = itemId,
                positionSeconds = positionSec,
                logTag = logTag,
            )
        }
    }

    /**
     * Explicit intent for the library activity, with no extras or flags set.
     */
    fun libraryIntent(context: Context): Intent {
        return Intent(context, MelreLioLibraryActivity::class.java)
    }

    /**
     * Keeps subtitle streams that are external, support external delivery or carry a delivery URL,
     * and turns each into a request. The URL is chosen in order: the delivery URL, then an http or
     * https path, then a built "/Videos/..." path when the codec maps to a known extension;
     * otherwise the stream is dropped. Duplicates by final request URL are removed, keeping the
     * first. Null mediaStreams gives an empty list.
     */
    fun buildExternalSubtitles(
        source: EmbyMediaSource,
        client: EmbyClient,
        itemId: String,
    ): List<PlayableResourceExternalSubtitle> {
        return source.mediaStreams
            ?.filter { stream ->
                stream.type.equals("Subtitle", ignoreCase = true) &&
                    (stream.isExternal == true || stream.supportsExternalStream == true || !stream.deliveryUrl.isNullOrBlank())
            }
            ?.mapNotNull { stream ->
                val deliveryUrl = stream.deliveryUrl ?: stream.path?.takeIf {
                    it.startsWith("http://") || it.startsWith("https://")
                } ?: stream.codec
                    ?.subtitleExtension()
                    ?.let { extension ->
                        "/Videos/$itemId/${source.id}/Subtitles/${stream.index}/Stream.$extension"
                    }
                    ?: return@mapNotNull null
                // FEINIU builds the request only from the raw delivery URL, parsed into a domain
                // and guid and sent with the session token, so the fallback URLs above are not
                // used there. Other servers pass the chosen URL to getDirectStreams and take its
                // first request. A failed parse or a missing request drops the stream.
                val request = if (client.serverType == ServerType.FEINIU) {
                    stream.deliveryUrl?.let { rawUrl ->
                        if (client.serverType == ServerType.FEINIU) {
                            val parsed = runCatching {
                                ItemMapper2.parseSubtitleRef(rawUrl, listOf(client.baseUrl))
                            }.getOrNull()
                            if (parsed != null) {
                                val httpRequest = FeiniuApiHelper.buildRequest(
                                    baseUrl = parsed.domain,
                                    endpoint = SubtitleDownloadEndpoint(parsed.guid),
                                    method = HttpMethod.GET,
                                    token = client.session?.accessToken,
                                    userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36"
                                )
                                PlaybackRequest(
                                    url = httpRequest.url.toString(),
                                    headers = httpRequest.headers.toMap()
                                )
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                } else {
                    client.getDirectStreams(deliveryUrl, source).firstOrNull()
                } ?: return@mapNotNull null
                // The title falls back from display title to title to language, then to "Subtitle
                // " plus the stream index.
                val title = stream.displayTitle
                    ?: stream.title
                    ?: stream.language
                    ?: ("Subtitle " + stream.index)
                val language = stream.language
                // The extension is appended unless the title already ends with it, so title
                // "English" with codec "subrip" becomes "English.srt". The id is derived from the
                // stream index.
                PlayableResourceExternalSubtitle(
                    id = "emby-subtitle-" + stream.index,
                    title = stream.codec?.subtitleExtension()?.let { extension ->
                        title.takeIf { it.endsWith(".$extension") } ?: (title + "." + extension)
                    } ?: title,
                    language = language,
                    request = request,
                    isDefault = stream.isDefault == true
                )
            }
            ?.distinctBy { subtitle -> subtitle.request.url }
            .orEmpty()
    }

    /**
     * Picks the first video stream. For audio it picks the stream at defaultAudioStreamIndex, then
     * the first audio stream marked default, then the first audio stream. Duration is ticks
     * divided by 10^7, and bitrate is size times 8 over duration; 1_000_000_000 bytes over 4000 s
     * gives 2_000_000 bps. Zero or negative ticks or size leave the derived values null.
     */
    fun EmbyMediaSource.buildMediaInfo(): PlayableResourceMediaInfo? {
        val videoStream = mediaStreams?.firstOrNull { stream -> stream.type.equals("Video", ignoreCase = true) }
        val audioStream = mediaStreams
            ?.filter { stream -> stream.type.equals("Audio", ignoreCase = true) }
            .orEmpty()
            .firstOrNull { stream -> stream.index == defaultAudioStreamIndex }
            ?: mediaStreams
                ?.filter { stream -> stream.type.equals("Audio", ignoreCase = true) }
                ?.firstOrNull { stream -> stream.isDefault == true }
            ?: mediaStreams
                ?.filter { stream -> stream.type.equals("Audio", ignoreCase = true) }
                ?.firstOrNull()
        val durationSeconds = runTimeTicks
            ?.takeIf { ticks -> ticks > 0 }
            ?.toDouble()
            ?.div(10_000_000.0)
        val sizeBytes = size.takeIf { bytes -> bytes > 0 }
        val bitrateBps = if (sizeBytes != null && durationSeconds != null && durationSeconds > 0.0) {
            ((sizeBytes * 8.0) / durationSeconds).toLong().takeIf { bitsPerSecond -> bitsPerSecond > 0 }
        } else {
            null
        }
        // With no video stream, no size, and a blank path and name, there is nothing to describe,
        // so null is returned.
        if (
            videoStream == null &&
            sizeBytes == null &&
            path.isBlank() &&
            name.isBlank()
        ) {
            return null
        }
        // dynamicRange joins whichever range fields are present with spaces and adds "HDR" when
        // the HDR10+ flag is set; it is null if the result is blank. The display name prefers the
        // path over the name.
        return PlayableResourceMediaInfo(
            width = videoStream?.width,
            height = videoStream?.height,
            durationSeconds = durationSeconds,
            dynamicRange = videoStream?.let { stream ->
                listOfNotNull(
                    stream.videoRange,
                    stream.videoRangeType,
                    stream.doViTitle,
                    stream.displayTitle,
                    if (stream.hdr10PlusPresentFlag == true) "HDR" else null
                ).joinToString(" ").takeIf { text -> text.isNotBlank() }
            },
            videoCodec = videoStream?.codec?.takeIf { codec -> codec.isNotBlank() },
            bitrateBps = bitrateBps,
            audioCodec = audioStream?.codec?.takeIf { codec -> codec.isNotBlank() },
            fileSizeBytes = sizeBytes,
            sourceDisplayName = path.takeIf { it.isNotBlank() } ?: name.takeIf { it.isNotBlank() }
        )
    }

    /**
     * A null includeExternal keeps every stream of the type. true or false must match isExternal,
     * where a missing flag counts as false. The track id is the stream index as text, and the name
     * falls back to the type plus the index.
     */
    fun EmbyMediaSource.buildTracks(
        type: String,
        includeExternal: Boolean? = null,
    ): List<ResourceTrack> {
        return mediaStreams
            ?.filter { stream ->
                stream.type.equals(type, ignoreCase = true) &&
                    (includeExternal == null || (stream.isExternal ?: false) == includeExternal)
            }
            ?.map { stream ->
                ResourceTrack(
                    id = stream.index.toString(),
                    name = stream.displayTitle
                        ?: stream.title
                        ?: stream.language
                        ?: "$type ${stream.index}",
                    language = stream.language,
                    codec = stream.codec,
                    isDefault = stream.isDefault == true
                )
            }
            ?: emptyList()
    }

    /**
     * Matches codec names case-insensitively and maps the aliases webvtt and subrip. Unknown
     * codecs give null, which drops subtitle streams that need a built URL and leaves their titles
     * without an extension.
     */
    fun String.subtitleExtension(): String? = when (lowercase()) {
        "ass" -> "ass"
        "ssa" -> "ssa"
        "vtt", "webvtt" -> "vtt"
        "srt", "subrip" -> "srt"
        "ttml" -> "ttml"
        else -> null
    }

}
