/*
 * Resolves a 115 pick code into a PlayableResourcePlan. invoke() sends a bearer-token GET to
 * /open/video/play. On success it merges the inline subtitles with those from SubtitleListLambda
 * and hands the data to buildPlan. buildPlan parses the audio tracks and candidate URLs into one
 * ResourceVariant per distinct final URL. Token error codes cause a single refresh and retry
 * through a new instance with allowFailure = true, and every other failure throws.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import app.data.model.DeliveryMode
import app.media.PlayableResourcePlan
import app.media.ResourceSelection
import app.media.ResourceTrack
import app.media.ResourceVariant
import app.data.model.VideoResolution
import app.media.resolutionFromLabel
import app.media.resolutionFromSize
import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.JsonElement
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import yun115.MediaJsonParser.collectAudioTracks
import yun115.MediaJsonParser.collectPlayUrls
import yun115.MediaJsonParser.distinctByUrl
import yun115.MediaJsonParser.getInt
import yun115.MediaJsonParser.getString
import yun115.MediaJsonParser.parseSubtitles

/**
 * allowFailure marks the retry instance, which throws on a token error instead of refreshing
 * again. selection carries the caller's requested audio and subtitle track ids.
 */
internal class PlaybackStreamsLambda(
    private val client: Yun115PanApiClient,
    private val pickCode: String,
    private val allowFailure: Boolean,
    private val selection: ResourceSelection
) {
    suspend operator fun invoke(): PlayableResourcePlan {
        val token = client.ensureToken()
        val url = "${ServiceHosts.yun115Api}/open/video/play"
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("pick_code", pickCode)
            .build()
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${token.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()
        // execute() blocks the calling thread, and use closes the response once the body is read.
        // A response with no body throws.
        val text = client.httpClient.newCall(request).execute().use { response ->
            response.body?.string() ?: throw Exception("获取 115 在线播放地址失败: 空响应")
        }
        val json = QrJsonUtils.parseString(text).asJsonObject
        if (client.isSuccess(json)) {
            // When there is no "data" field, the whole object is parsed instead, so both response
            // shapes work.
            val data = json["data"] ?: json
            val subtitles = parseSubtitles(data, "115-subtitle", defaultEnabled = true, explicitSubtitleContext = false)
            // If the subtitle list fails, including after its own retry, the failure is logged and
            // an empty list is used, so playback still resolves.
            val remoteSubtitles = runCatching {
                withContext(Dispatchers.IO) { SubtitleListLambda(client, pickCode, false)() }
            }.getOrElse {
                HMLog.w(TAG, "115 subtitle list unavailable; continuing without it", it)
                emptyList()
            }
            // Inline and remote subtitles are merged and deduplicated by URL before being attached
            // to every variant.
            return buildPlan(data, (subtitles + remoteSubtitles).distinctByUrl())
        }
        val code = client.parseErrorCode(json)
        // Token-related error codes: refresh the token and retry once.
        if (!allowFailure && (code == 99 || code in 40100000 until 40200000)) {
            client.refreshToken()
            return withContext(Dispatchers.IO) {
                PlaybackStreamsLambda(client, pickCode, true, selection)()
            }
        }
        throw Exception("获取 115 在线播放地址失败: ${client.parseErrorMessage(json)} (code=$code)")
    }

    private fun buildPlan(data: JsonElement, subtitles: List<PlayableResourceExternalSubtitle>): PlayableResourcePlan {
        val audioTracks = mutableListOf<ResourceTrack>()
        collectAudioTracks(audioTracks, data)
        // distinctBy keeps the first track seen for each id.
        val uniqueAudioTracks = audioTracks.distinctBy { it.id }

        val candidates = mutableListOf<PlaybackCandidate>()
        collectPlayUrls(data, emptyMap(), null, candidates)
        // The selected audio is the requested id, else the first track flagged as default, else
        // the first track. It is null when no tracks exist.
        val selectedAudioId = selection.audioTrackId
            ?: uniqueAudioTracks.firstOrNull { it.isDefault }?.id
            ?: uniqueAudioTracks.firstOrNull()?.id

        val seenUrls = mutableSetOf<String>()
        val variants = mutableListOf<ResourceVariant>()
        candidates.forEach { candidate ->
            val requestedAudioId = selection.audioTrackId?.takeIf { it.isNotBlank() }
            val finalUrl = if (requestedAudioId != null) {
                val url = candidate.url.toHttpUrlOrNull()
                if (url != null) {
                    url.newBuilder()
                        .setQueryParameter("audio_track", requestedAudioId)
                        .build()
                        .toString()
                } else {
                    candidate.url
                }
            } else {
                candidate.url
            }
            // Candidates that end up with the same final URL, for example ones differing only in
            // audio_track, produce a single variant.
            if (!seenUrls.add(finalUrl)) return@forEach
            // Resolution is taken in order from the definition or def code, then a metadata label
            // with width and height, then keyHint, then size alone, and finally STREAM_ORIGIN. For
            // example, "4" maps to FHD. A blank code, or a label that resolutionFromLabel cannot
            // map, falls through to the block below.
            val resolution = candidate.metadata.getString("definition", "def")
                ?.let { definition ->
                    // 115 definition codes
                    when (definition.trim()) {
                        "" -> null
                        "1" -> VideoResolution.SD
                        "3" -> VideoResolution.HD
                        "4" -> VideoResolution.FHD
                        "5" -> VideoResolution.UHD
                        "100" -> VideoResolution.STREAM_ORIGIN
                        else -> resolutionFromLabel(definition, null, null, null).asModel()
                    }
                }
                ?: run {
                    val width = candidate.metadata.getInt("width", "video_width", "videoWidth")
                    val height = candidate.metadata.getInt("height", "video_height", "videoHeight")
                    val label = candidate.metadata.getString(
                        "quality",
                        "clarity",
                        "template_id",
                        "templateId",
                        "name",
                        "title",
                        "label"
                    )
                    if (label != null) {
                        resolutionFromLabel(label, width, height, label).asModel()
                    } else {
                        // keyHint is used only when no label exists. If it maps to nothing, width
                        // and height alone decide.
                        candidate.keyHint?.let {
                            resolutionFromLabel(it, width, height, it).asModel() ?: resolutionFromSize(width, height).asModel()
                        }
                            ?: resolutionFromSize(width, height).asModel()
                    }
                }
                ?: VideoResolution.STREAM_ORIGIN
            // All variants share the same audio tracks, selections and subtitles, and differ only
            // in resolution and URL.
            variants += ResourceVariant(
                resolution = resolution,
                requests = listOf(
                    PlaybackRequest(finalUrl, mapOf("User-Agent" to "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0"))
                ),
                delivery = DeliveryMode.PROVIDER_STREAM,
                audioTracks = uniqueAudioTracks,
                selectedAudioTrackId = selectedAudioId,
                selectedSubtitleTrackId = selection.subtitleTrackId,
                externalSubtitles = subtitles
            )
        }
        return PlayableResourcePlan(variants)
    }

}

private const val TAG = "Yun115PanApiClient"

/** The shared resolution helpers give app.media values; variants hold the same id, name and index as app.data.model values. */
private fun app.media.VideoResolution?.asModel(): VideoResolution? = this?.let { VideoResolution(it.index, it.resolutionId, it.name) }
