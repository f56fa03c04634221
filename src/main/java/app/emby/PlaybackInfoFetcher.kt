/*
 * Requests playback info for one item from the connected media server and decodes the reply into
 * EmbyPlaybackInfo. Emby servers get a JSON body read from a bundled asset, with every parameter
 * in the query string. Other servers get a body map built here, including a device profile that
 * lists direct-play codecs, transcoding targets and subtitle methods. Feiniu servers receive that
 * map through sendRequest. The rest go through executeRequest, where HTTP status codes and a reply
 * ErrorCode field are turned into EmbyException. Every path needs client.session to be set first.
 */
package app.emby

import android.os.Build
import app.actions.AppContexts
import app.data.detail.PathUtils
import com.google.gson.JsonParser as JsonTextParser
import app.media.ItemRepository
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.IOException
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.melrelio.app.service.MediaSourceType
import app.data.model.LoginException

class PlaybackInfoFetcher(
    private val client: EmbyClient,
    private val itemId: String,
    private val useTranscoding: Boolean,
    private val localPlayback: Boolean,
    private val startTicks: Long,
    private val mediaSourceId: String?,
    private val forceTranscoding: Boolean,
) {
    /**
     * Throws a plain Exception when there is no session. Only the Feiniu and Jellyfin paths check
     * that mediaSources is non-null; the Emby path returns whatever Gson decodes.
     */
    suspend fun fetch(): EmbyPlaybackInfo {
        val sess = client.session ?: throw Exception("Not authenticated")
        val serverType = client.serverType

        if (serverType == MediaSourceType.EMBY) {
            val body = runCatching {
                // If the asset cannot be opened or read, the body falls back to "{}", so the
                // request is still sent with an empty JSON object.
                AppContexts.getAppGlobal().assets.open("emby_play_body.json").bufferedReader().use { it.readText() }
            }.getOrDefault("{}")
            val headers = client.getHeaders()
            val path = client.buildApiPath("/Items/$itemId/PlaybackInfo")
            // On this path StartTimeTicks is sent as "0" and the bitrate is fixed, whatever
            // startTicks holds.
            val qParams = client.withUserId(null, mutableMapOf(
                "UserId" to sess.user.id,
                "StartTimeTicks" to "0",
                "IsPlayback" to "true",
                "AutoOpenLiveStream" to "true",
                "MaxStreamingBitrate" to "140000000",
                "reqformat" to "json",
                "X-Emby-Client" to "MediaDeck Android",
                "X-Emby-Device-Id" to client.deviceId,
                "X-Emby-Device-Name" to Build.MODEL,
                "X-Emby-Client-Version" to "1.0.0",
                "X-Emby-Token" to sess.accessToken,
                "X-Emby-Language" to "zh-cn"
            ))
            val url = EmbyClient.appendQuery(
                PathUtils.joinUrl(client.baseUrl, path),
                qParams
            )
            val request = Request.Builder().apply {
                url(url)
                // addHeader keeps any existing header of the same name rather than replacing it.
                headers.forEach { (k, v) -> addHeader(k, v) }
                post(body.toRequestBody("application/json".toMediaType()))
            }.build()
            // use closes the response on every exit, including both throws; a status such as 500
            // gives "Failed to get playback info: 500".
            client.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw Exception("Failed to get playback info: ${response.code}")
                val responseBody = response.body ?: throw Exception("Empty response")
                // This return leaves fetch, so the code below runs only for non-Emby servers.
                return client.gson.fromJson(responseBody.string(), EmbyPlaybackInfo::class.java)
            }
        }

        // Every server type except FEINIU, Jellyfin included, maps to PlaybackServerType.JELLYFIN.
        val sourceType = when (serverType) {
            MediaSourceType.FEINIU -> PlaybackServerType.FEINIU
            else -> PlaybackServerType.JELLYFIN
        }

        val jfMaxBitrate = when {
            // The bitrate is measured only for Jellyfin with transcoding requested and non-local
            // playback. The cache key joins base URL, user id and token, so another account or
            // server gets its own entry.
            serverType == MediaSourceType.JELLYFIN && useTranscoding && !localPlayback -> {
                val key = client.baseUrl + "|" + sess.user.id + "|" + sess.accessToken
                val maxBitrate = BitrateCache.fetchBitrate(key, System.currentTimeMillis()) { client.bitrateTest() }
                maxBitrate.toInt()
            }
            else -> 140000000
        }

        // For example, useTranscoding=false with playbackUrlPreference "stream" still yields true.
        val useEmbyTranscoding = useTranscoding || client.connectConfig.playbackUrlPreference == "stream"
        val options = PlaybackInfoRequest(
            sourceType,
            sess.user.id,
            useTranscoding,
            startTicks,
            mediaSourceId,
            useEmbyTranscoding,
            jfMaxBitrate,
        )

        // MediaSourceId and IsPlayback are left out entirely when null, rather than sent as null.
        val body = buildMap<String, Any?> {
            put("UserId", options.userId)
            put("StartTimeTicks", options.startTimeTicks)

            mediaSourceId?.let { put("MediaSourceId", it) }
            put("MaxStreamingBitrate", options.maxStreamingBitrate)
            options.isPlayback?.let { put("IsPlayback", it) }

            put("AutoOpenLiveStream", options.autoOpenLiveStream)
            put("EnableDirectPlay", true)
            put("EnableDirectStream", true)
            put("EnableTranscoding", useEmbyTranscoding)
            put("AllowVideoStreamCopy", true)
            put("AllowAudioStreamCopy", true)

            val profile = options.videoCapabilities
            put("DeviceProfile", buildMap<String, Any?> {
                // With HEVC support the list reads "h264,hevc,mpeg4,…"; without it, hevc is simply
                // skipped.
                val videoDirectCodeGroups = listOf("h264") +
                    (if (profile.supportsHevc) listOf("hevc") else emptyList()) +
                    listOf("mpeg4", "mpeg2video", "mpeg1video", "vp8", "vp9", "vc1", "wmv3", "theora", "mjpeg")
                val videoDirectCodecs = videoDirectCodeGroups.joinToString(",")
                put("Name", "MediaDeck FreePlayer")
                put("MaxStreamingBitrate", profile.maxBitrate)
                // MaxStaticBitrate appears only when the capabilities carry an override.
                profile.transcodingBitrateOverride?.let { put("MaxStaticBitrate", it) }
                put("MusicStreamingTranscodingBitrate", 192000)

                put("DirectPlayProfiles", listOf(
                    PlaybackProfiles.buildDirectPlayProfile("mp4,m4v,mkv,mov,avi,ts,mpegts,m2ts,mts,mpeg,mpg,webm,flv,wmv,asf,ogg,ogv",
                            "Video", videoDirectCodecs),
                    PlaybackProfiles.buildDirectPlayProfile("aac,mp3,mp2,m4a,m4b,mp4,flac,alac,ogg,oga,opus,webma,webm,wav,wave,aiff,aif,ac3,eac3,dts",
                            "Audio", null)
                ))

                put("TranscodingProfiles", listOf(
                    PlaybackProfiles.buildTranscodingProfile(
                        container = "ts",
                        type = "Video",
                        videoCodec = if (profile.supportsHevc) "h264,hevc" else "h264",
                        audioCodec = "aac,ac3,eac3",
                        protocol = "hls",
                        maxAudioChannels = "8",
                        minSegments = 2
                    ),
                    PlaybackProfiles.buildTranscodingProfile(
                        container = "aac",
                        type = "Audio",
                        videoCodec = null,
                        audioCodec = "aac",
                        protocol = "http",
                        maxAudioChannels = "8",
                        minSegments = null
                    ),
                    PlaybackProfiles.buildTranscodingProfile(
                        container = "mp3",
                        type = "Audio",
                        videoCodec = null,
                        audioCodec = "mp3",
                        protocol = "http",
                        maxAudioChannels = "2",
                        minSegments = null
                    )
                ))
                // Five formats are declared as embedded and five as external files; ass, ssa and
                // subrip appear in both lists with different methods.
                put("SubtitleProfiles", listOf("ass", "ssa", "subrip", "mov_text", "pgssub")
                    .map { mapOf("Format" to it, "Method" to "Embed") } +
                    listOf("ass", "ssa", "subrip", "srt", "vtt")
                        .map { mapOf("Format" to it, "Method" to "External") })

                // CodecProfiles is added only when the video capabilities report hasCodecProfiles.
                if (profile.hasCodecProfiles) {
                    put("CodecProfiles", listOf(
                        PlaybackProfiles.buildVideoCodecProfile("h264", "8", "baseline|constrained baseline|main|high"),
                        PlaybackProfiles.buildVideoCodecProfile("hevc", "10", "main|main 10")
                    ))
                }
            })
        }.toMutableMap()

        val endpoint = client.serverType

        // The map built above is read-only, so it is copied with toMutableMap. Each Feiniu flag is
        // added only when true and is otherwise absent.
        if (endpoint == MediaSourceType.FEINIU) {
            if (forceTranscoding) body["FeiniuForceTranscoding"] = true
            if (localPlayback) body["FeiniuLocalPlayback"] = true

            val path = options.buildPlaybackInfoPath(itemId)
            val responseBody = client.sendRequest("POST", path, emptyMap(), body)

            try {
                // A reply with no MediaSources is treated as a failure, just like a parse error,
                // so both reach the session release below.
                val parsed = client.gson.fromJson(responseBody, EmbyPlaybackInfo::class.java)
                if (parsed?.mediaSources == null) throw IOException("Missing MediaSources")
                return parsed
            } catch (e: Exception) {
                val error = e
                // The raw reply is read again for PlaySessionId, because the server may have
                // opened a session even when the reply is not a usable EmbyPlaybackInfo.
                val playSessionId = runCatching {
                    // If the reply is not JSON, or PlaySessionId is missing or not a string,
                    // runCatching yields null and no release is tried.
                    JsonTextParser.parseString(responseBody).asJsonObject.get("PlaySessionId").asString
                }.getOrNull()
                if (playSessionId != null) {
                    // Release the play session the server opened before rethrowing
                    runCatching {
                        // Any failure while stopping playback is swallowed, so the caller still
                        // sees the original error.
                        ItemRepository.stopPlayback(playSessionId)
                    }
                }
                throw error
            }
        }

        val method = "POST"
        val path = options.buildPlaybackInfoPath(itemId)

        val responseText = try {
            client.executeRequest(method, path, emptyMap(), body, "get playback info")
        } catch (e: LoginException) {
            // Only these status codes become EmbyException. Any other code rethrows the
            // original LoginException unchanged.
            val code = when (e.code) {
                400 -> PlaybackErrorCode.REQUEST_REJECTED
                401 -> PlaybackErrorCode.AUTHENTICATION_REQUIRED
                403 -> PlaybackErrorCode.NOT_ALLOWED
                404 -> PlaybackErrorCode.ITEM_UNAVAILABLE
                405 -> PlaybackErrorCode.REQUEST_REJECTED
                410 -> PlaybackErrorCode.ITEM_UNAVAILABLE
                422 -> PlaybackErrorCode.REQUEST_REJECTED
                429 -> PlaybackErrorCode.RATE_LIMIT_EXCEEDED
                else -> null
            }
            // The EmbyException carries no message; for example, status 429 becomes
            // RATE_LIMIT_EXCEEDED.
            val apiException = code?.let { EmbyException(it, null) }
            throw apiException ?: e
        }

        // A reply that passed the status check is still inspected for an ErrorCode field. Non-JSON
        // text, a non-object value or a non-primitive ErrorCode leaves errorCode null, and the
        // reply goes on to normal decoding.
        val errorCode = runCatching { JsonTextParser.parseString(responseText) }.getOrNull()
            ?.let { (it as? JsonObject)?.get("ErrorCode") } as? JsonPrimitive

        if (errorCode != null) {
            val str = errorCode.asString
            // Matching trims and lowercases, so " NotAllowed " and "0" both give NOT_ALLOWED.
            val code = when (str.trim().lowercase()) {
                "notallowed", "0" -> PlaybackErrorCode.NOT_ALLOWED
                "nocompatiblestream", "1" -> PlaybackErrorCode.NO_COMPATIBLE_STREAM
                "ratelimitexceeded", "2" -> PlaybackErrorCode.RATE_LIMIT_EXCEEDED
                else -> PlaybackErrorCode.UNKNOWN
            }
            // Only UNKNOWN keeps the raw code string as its detail, for example "SomethingNew";
            // known codes pass null.
            throw EmbyException(code, if (code == PlaybackErrorCode.UNKNOWN) str else null)
        } else {
            val result = client.gson.fromJson(responseText, EmbyPlaybackInfo::class.java)
            // Gson can return null for an empty reply; that case and a missing mediaSources both
            // end in IOException.
            if (result?.mediaSources == null) throw IOException("Missing MediaSources")
            return result
        }
    }
}
