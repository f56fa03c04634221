/*
 * Builds a playback plan for one 115 file, identified by its pick code, from the open video play
 * endpoint. It makes an authorized GET, checks the JSON status, and on an invalid token refreshes
 * and retries once. It then merges embedded subtitles with those from SubtitleListFetcher and
 * reads audio tracks and play URLs through MediaJsonParser. Each distinct URL becomes one
 * ResourceVariant whose resolution comes from the stream's metadata.
 */
package app.yun115

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as JsonTextParser
import app.data.model.DeliveryMode
import app.media.ResourceTrack
import app.media.ResourceSelection
import app.data.model.PlayableResourcePlan
import app.data.model.resolveFromLabel
import app.data.model.resolveFromSize
import app.data.model.VideoResolution
import app.media.ResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import yun115.MediaJsonParser
import yun115.PlaybackCandidate

class PlaySourceResolver(
    private val client: Yun115PanApiClient,
    private val pickCode: String,
    private val strict: Boolean,
    private val selection: ResourceSelection
) {
    /**
     * Only a non-strict resolver may refresh the token, so a caller should construct it with
     * strict = false to get one retry.
     */
    suspend fun resolve(): PlayableResourcePlan {
        val credential = client.getValidToken()
        val url = "${ServiceHosts.yun115Api}/open/video/play".toHttpUrl().newBuilder()
            .addQueryParameter("pick_code", pickCode)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${credential.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()

        // The response is closed by use; a missing body throws rather than yielding an empty
        // string for the parser.
        val body = client.httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string()
                ?: throw Exception("获取 115 在线播放地址失败: 空响应")
            text
        }

        val root = JsonTextParser.parseString(body).asJsonObject
        if (!client.isSuccess(root, true)) {
            val errorCode = client.getErrorCode(root)
            // The retry runs as a fresh strict resolver, so a second token failure throws below
            // instead of refreshing again.
            if (!strict && client.isTokenInvalidCode(errorCode)) {
                // Refresh the token once and retry in strict mode
                client.refreshToken()
                return withContext(Dispatchers.IO) {
                    PlaySourceResolver(client, pickCode, strict = true, selection = selection).resolve()
                }
            }
            throw Exception("获取 115 在线播放地址失败: ${client.getErrorMessage(root)} (code=$errorCode)")
        }

        // Some payloads wrap fields in "data" and others do not, so the root object itself is
        // parsed when "data" is absent.
        val data = root["data"] ?: root
        val embeddedSubtitles = MediaJsonParser.parseSubtitles(
            element = data,
            idPrefix = "115-subtitle",
            defaultEnabled = true,
            explicitSubtitleContext = false
        )
        // A subtitle-list failure, including a failed token retry inside the fetcher, is only
        // logged, so playback still resolves with embedded subtitles alone.
        val subtitleListResult = runCatching {
            withContext(Dispatchers.IO) {
                SubtitleListFetcher(client, pickCode, strict = false).fetch()
            }
        }
        subtitleListResult.exceptionOrNull()?.let {
            HMLog.w("Yun115PanApiClient", "115 subtitle list unavailable; continuing without it", it)
        }
        val externalSubtitles = with(MediaJsonParser) {
            (embeddedSubtitles + subtitleListResult.getOrNull().orEmpty()).distinctByUrl()
        }

        val audioTracks = mutableListOf<ResourceTrack>()
        MediaJsonParser.collectAudioTracks(audioTracks, data)
        val uniqueAudio = audioTracks.distinctBy { it.id }

        val sources = mutableListOf<ResourceVariant>()
        val urls = mutableListOf<PlaybackCandidate>()
        MediaJsonParser.collectPlayUrls(data, emptyMap(), null, urls)

        // The fallback order is the caller's track, then the track flagged as default, then the
        // first track, then null when none was parsed.
        val effectiveTrack = selection.audioTrackId ?: uniqueAudio.firstOrNull { it.isDefault }?.id ?: uniqueAudio.firstOrNull()?.id
        val seenUrls = linkedSetOf<String>()

        for (rawStream in urls) {
            // A blank or absent audio track leaves the URL untouched; setQueryParameter replaces
            // any audio_track already in the URL.
            val finalUrl = selection.audioTrackId?.takeIf { it.isNotBlank() }?.let { track ->
                rawStream.url.toHttpUrlOrNull()?.newBuilder()?.setQueryParameter("audio_track", track)?.build()?.toString()
            } ?: rawStream.url

            // Deduplication happens after the rewrite, so two raw URLs that differ only in
            // audio_track collapse into one variant.
            if (!seenUrls.add(finalUrl)) continue

            val qualityToken = with(MediaJsonParser) { rawStream.metadata.getString(
                "definition",
                "def"
            ) }

            // A numeric definition code maps directly, for example "4" to FHD. A blank token gives
            // null and falls through to the metadata lookup below.
            val resolution: VideoResolution? = qualityToken?.let { token ->
                when (token.trim()) {
                    "" -> null
                    "1" -> VideoResolution.SD
                    "3" -> VideoResolution.HD
                    "4" -> VideoResolution.FHD
                    "5" -> VideoResolution.UHD
                    "100" -> VideoResolution.STREAM_ORIGIN
                    else -> resolveFromLabel(token, null, null, null)
                }
            } ?: run {
                val width = with(MediaJsonParser) { rawStream.metadata.getInt("width", "video_width", "videoWidth") }
                val height = with(MediaJsonParser) { rawStream.metadata.getInt("height", "video_height", "videoHeight") }
                val label = with(MediaJsonParser) { rawStream.metadata.getString(
                    "quality", "clarity", "template_id", "templateId", "name", "title", "label"
                ) }
                when {
                    // When a label exists, its resolveFromLabel result is used even if null. Only
                    // the keyHint branch falls back to the width and height.
                    label != null -> resolveFromLabel(label, width, height, label)
                    rawStream.keyHint != null -> resolveFromLabel(rawStream.keyHint, width, height, rawStream.keyHint)
                        ?: resolveFromSize(width, height)
                    else -> resolveFromSize(width, height)
                }
            }

            sources.add(
                ResourceVariant(
                    resolution = resolution ?: VideoResolution.STREAM_ORIGIN,
                    requests = listOf(PlaybackRequest(finalUrl, mapOf("User-Agent" to "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0"))),
                    delivery = DeliveryMode.PROVIDER_STREAM,
                    audioTracks = uniqueAudio,
                    selectedAudioTrackId = effectiveTrack,
                    selectedSubtitleTrackId = selection.subtitleTrackId,
                    externalSubtitles = externalSubtitles
                )
            )
        }

        return PlayableResourcePlan(sources)
    }
}
