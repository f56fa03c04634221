/*
 * Extracts playable video streams and external subtitles from 115 JSON payloads whose layout is
 * not fixed, by walking the whole JSON tree recursively instead of reading fixed paths. During the
 * walk each object's fields are merged over its ancestors' fields, so a URL found deep in the tree
 * still carries the resolution, language or title fields of the objects around it. For playback,
 * every URL becomes a variant whose resolution comes from that merged metadata. All variants share
 * one audio track list, and every request sends the same User-Agent header. For subtitles, the
 * autoload and list sections are parsed separately, then concatenated and deduplicated by URL. No
 * state is kept between calls; each call builds its own lists and sets.
 */
package com.melrelio.app.service.yun115

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlayableResourceTrack
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

internal object Yun115PlaybackParser {
    fun parsePlaybackPlan(
        payload: JsonElement,
        userAgent: String,
        selection: PlayableResourceSelection,
        externalSubtitles: List<PlayableResourceExternalSubtitle>,
    ): PlayableResourcePlan {
        // Audio tracks are gathered from the whole payload once, and the same list is attached to
        // every variant built below.
        val audioTracks = parseAudioTracks(payload)
        val candidates = mutableListOf<PlaybackCandidate>()
        // Candidates are collected depth-first in document order, so variant order follows the
        // payload's order.
        collectPlaybackCandidates(payload, emptyMap(), null, candidates)

        // Explicit selection wins, then the track flagged as default, then the first track.
        val resolvedAudioId = selection.audioTrackId
            ?: audioTracks.firstOrNull { it.isDefault }?.id
            ?: audioTracks.firstOrNull()?.id
        // Deduplication runs after applySelection, so URLs that differ only in audio_track
        // collapse into one variant. For example, "...?audio_track=1" and "...?audio_track=2" both
        // become "...?audio_track=3" when track "3" is selected.
        val seenUrls = mutableSetOf<String>()
        val variants = candidates.mapNotNull { candidate ->
            val url = applySelection(candidate.url, selection)
            if (!seenUrls.add(url)) return@mapNotNull null
            // An object that has a URL key with a string value is recorded twice: once from the
            // object and once from the string under its key hint. The seenUrls check keeps only
            // the first.
            PlayableResourceVariant(
                resolution = resolution(candidate.metadata, candidate.keyHint) ?: VideoResolution.STREAM_ORIGIN,
                requests = listOf(
                    PlaybackRequest(
                        url = url,
                        headers = mapOf("User-Agent" to userAgent),
                    ),
                ),
                delivery = PlayableResourceDelivery.PROVIDER_STREAM,
                audioTracks = audioTracks,
                selectedAudioTrackId = resolvedAudioId,
                selectedSubtitleTrackId = selection.subtitleTrackId,
                externalSubtitles = externalSubtitles,
            )
        }

        return PlayableResourcePlan(variants = variants)
    }

    /**
     * The index used below is the candidate's position before duplicates are dropped. Fallback
     * labels and ids can therefore skip numbers, while isDefault still marks the first candidate,
     * which is never a duplicate.
     */
    fun parseExternalSubtitles(
        payload: JsonElement?,
        userAgent: String,
        idPrefix: String = "115-subtitle",
        defaultFirst: Boolean = true,
        acceptAnyHttpUrl: Boolean = false,
    ): List<PlayableResourceExternalSubtitle> {
        // A missing or JSON-null section yields no subtitles instead of failing the walk.
        if (payload == null || payload.isJsonNull) return emptyList()
        val candidates = mutableListOf<SubtitleCandidate>()
        collectSubtitleCandidates(payload, emptyMap(), null, candidates, acceptAnyHttpUrl)
        val seenUrls = mutableSetOf<String>()
        return candidates.mapIndexedNotNull { index, candidate ->
            if (!seenUrls.add(candidate.url)) return@mapIndexedNotNull null
            val language = candidate.metadata.firstString("language", "lang", "language_code", "languageCode")
            // Metadata includes fields inherited from enclosing objects, so a title or language
            // set on a parent applies to every subtitle beneath it unless the child sets its own.
            val rawLabel = candidate.metadata.firstString("title", "file_name", "fileName", "name", "label")
                ?: language?.uppercase(Locale.getDefault())
                ?: "115 字幕${index + 1}"
            val fileType = candidate.metadata.firstString("file_type", "fileType", "ext", "format")
            // The file type is appended only when it is not already the suffix. Title "movie" with
            // type "srt" gives "movie.srt", while "movie.SRT" stays unchanged.
            val label = if (fileType.isNullOrBlank() || rawLabel.endsWith(".$fileType", ignoreCase = true)) {
                rawLabel
            } else {
                "$rawLabel.$fileType"
            }
            // If no identifying field is present, the candidate index is used, giving ids such as
            // "115-subtitle-2".
            val stableId = candidate.metadata.firstString("sid", "caption_map_id", "file_id", "sha1", "pick_code")
                ?: index.toString()
            PlayableResourceExternalSubtitle(
                id = "$idPrefix-$stableId",
                title = label,
                language = language,
                request = PlaybackRequest(
                    url = candidate.url,
                    headers = mapOf("User-Agent" to userAgent),
                ),
                isDefault = defaultFirst && index == 0,
            )
        }
    }

    /**
     * Keeps the first subtitle for each URL and preserves order. An entry with a blank URL is
     * keyed by its id instead, so blank-URL entries are not all merged into one.
     */
    fun mergeExternalSubtitles(
        subtitles: List<PlayableResourceExternalSubtitle>,
    ): List<PlayableResourceExternalSubtitle> {
        val seenUrls = mutableSetOf<String>()
        return subtitles.filter { subtitle ->
            val url = subtitle.request.url.ifBlank { subtitle.id }
            seenUrls.add(url)
        }
    }

    /**
     * Autoload entries come first, so they win deduplication against list entries with the same
     * URL. A list entry becomes default only when autoload produced nothing. Both sections accept
     * any http(s) URL found under a URL key, whatever its extension.
     */
    fun parseSubtitleResponse(
        data: JsonObject?,
        userAgent: String,
    ): List<PlayableResourceExternalSubtitle> {
        if (data == null) return emptyList()
        val autoload = parseExternalSubtitles(
            payload = data.get("autoload"),
            userAgent = userAgent,
            idPrefix = "115-autoload-subtitle",
            defaultFirst = true,
            acceptAnyHttpUrl = true,
        )
        val list = parseExternalSubtitles(
            payload = data.get("list"),
            userAgent = userAgent,
            idPrefix = "115-list-subtitle",
            defaultFirst = autoload.isEmpty(),
            acceptAnyHttpUrl = true,
        )
        return mergeExternalSubtitles(autoload + list)
    }

    /**
     * distinctBy keeps the first track per id. Array-form tracks use their index as id, so a
     * second multi_track_list array loses any entries whose indexes repeat the first array's.
     */
    private fun parseAudioTracks(payload: JsonElement): List<PlayableResourceTrack> {
        return mutableListOf<PlayableResourceTrack>()
            .also { collectAudioTracks(it, payload) }
            .distinctBy { it.id }
    }

    // Walks the payload and gathers tracks from every "multi_track_list"-like entry.
    private fun collectAudioTracks(
        target: MutableList<PlayableResourceTrack>,
        value: JsonElement,
    ) {
        when {
            value.isJsonObject -> {
                // Matching uses the normalized key, so "multi_track_list" and "multiTrackList"
                // both match. A matched subtree is read as track options and not walked further.
                value.asJsonObject.entrySet().forEach { (key, child) ->
                    if (normalizeKey(key) == "multitracklist") {
                        target += audioTrackOptions(child)
                    } else {
                        collectAudioTracks(target, child)
                    }
                }
            }
            value.isJsonArray -> value.asJsonArray.forEach { collectAudioTracks(target, it) }
        }
    }

    private fun audioTrackOptions(value: JsonElement): List<PlayableResourceTrack> {
        return when {
            // In array form, when no selection flag is present the first track becomes default. An
            // explicit false flag is kept, so every track can end up non-default.
            value.isJsonArray -> value.asJsonArray.mapIndexed { index, child ->
                val metadata = child.asObjectOrNull()?.entryMap().orEmpty()
                PlayableResourceTrack(
                    id = index.toString(),
                    name = metadata.firstString("title", "name", "label", "language", "lang")
                        ?: "音轨 ${index + 1}",
                    language = metadata.firstString("language", "lang", "language_code", "languageCode"),
                    codec = metadata.firstString("codec", "codec_name", "codecName", "format"),
                    isDefault = metadata.firstBoolean("is_selected", "isSelected", "selected", "default") ?: (index == 0),
                )
            }
            // In object form, keys are sorted as strings, so "10" sorts before "2". Entries that
            // are not objects are dropped, and a track is default only when it is explicitly
            // flagged.
            value.isJsonObject -> value.asJsonObject.entrySet()
                .sortedBy { it.key }
                .mapNotNull { (channelId, offsetTrack) ->
                    val metadata = offsetTrack.asObjectOrNull()?.entryMap() ?: return@mapNotNull null
                    PlayableResourceTrack(
                        id = channelId,
                        name = metadata.firstString("title", "name", "label", "language", "lang")
                            ?: "音轨 $channelId",
                        language = metadata.firstString("language", "lang", "language_code", "languageCode"),
                        codec = metadata.firstString("codec", "codec_name", "codecName", "format"),
                        isDefault = metadata.firstBoolean("is_selected", "isSelected", "selected", "default") ?: false,
                    )
                }
            else -> emptyList()
        }
    }

    // Adds the chosen audio track as a query parameter when the URL can be parsed.
    private fun applySelection(rawUrl: String, selection: PlayableResourceSelection): String {
        // A blank track id is ignored. setQueryParameter replaces any existing audio_track value
        // instead of adding a second one. A URL that cannot be parsed is returned unchanged.
        selection.audioTrackId
            ?.takeIf { it.isNotBlank() }
            ?.let { audioTrackId ->
                rawUrl.toHttpUrlOrNull()
                    ?.newBuilder()
                    ?.setQueryParameter("audio_track", audioTrackId)
                    ?.build()
                    ?.toString()
                    ?.let { return it }
            }
        return rawUrl
    }

    /**
     * Metadata is the merged field map of all enclosing objects, with inner values overriding
     * outer ones through Map plus. keyHint is the key under which the current value was found.
     */
    private fun collectPlaybackCandidates(
        value: JsonElement,
        metadata: Map<String, JsonElement>,
        keyHint: String?,
        target: MutableList<PlaybackCandidate>,
    ) {
        when {
            value.isJsonObject -> {
                val currentMetadata = metadata + value.asJsonObject.entryMap()
                value.asJsonObject.playableUrl()?.let { url ->
                    target += PlaybackCandidate(url, currentMetadata, keyHint)
                }
                value.asJsonObject.entrySet().forEach { (key, child) ->
                    collectPlaybackCandidates(child, currentMetadata, key, target)
                }
            }
            // Array elements inherit the array's key hint and the parent's metadata, so strings
            // inside a "play_urls" array are still checked as URLs.
            value.isJsonArray -> value.asJsonArray.forEach {
                collectPlaybackCandidates(it, metadata, keyHint, target)
            }
            // A bare string counts only when its key looks like a URL key, which stops arbitrary
            // text fields from being taken as streams.
            value.isJsonPrimitive &&
                value.asJsonPrimitive.isString &&
                keyHint?.isPlayableUrlKey() == true -> {
                value.asJsonPrimitive.asString.playableUrl()?.let { url ->
                    target += PlaybackCandidate(url, metadata, keyHint)
                }
            }
        }
    }

    /**
     * Mirrors collectPlaybackCandidates but does not keep the key hint, because subtitles get no
     * resolution. The acceptAnyHttpUrl flag is passed down through the whole walk.
     */
    private fun collectSubtitleCandidates(
        value: JsonElement,
        metadata: Map<String, JsonElement>,
        keyHint: String?,
        target: MutableList<SubtitleCandidate>,
        acceptAnyHttpUrl: Boolean,
    ) {
        when {
            value.isJsonObject -> {
                val currentMetadata = metadata + value.asJsonObject.entryMap()
                value.asJsonObject.subtitleUrl(acceptAnyHttpUrl)?.let { url ->
                    target += SubtitleCandidate(url, currentMetadata)
                }
                value.asJsonObject.entrySet().forEach { (key, child) ->
                    collectSubtitleCandidates(child, currentMetadata, key, target, acceptAnyHttpUrl)
                }
            }
            value.isJsonArray -> value.asJsonArray.forEach {
                collectSubtitleCandidates(it, metadata, keyHint, target, acceptAnyHttpUrl)
            }
            value.isJsonPrimitive &&
                value.asJsonPrimitive.isString &&
                keyHint?.isSubtitleUrlKey() == true -> {
                value.asJsonPrimitive.asString.subtitleUrl(acceptAnyHttpUrl)?.let { url ->
                    target += SubtitleCandidate(url, metadata)
                }
            }
        }
    }

    private fun JsonObject.playableUrl(): String? {
        val preferredKeys = listOf("url", "play_url", "playUrl", "m3u8", "m3u8_url", "m3u8Url", "video_url", "videoUrl")
        // The keys are tried in this order, and the first that yields an acceptable URL wins.
        // Object values are searched the same way recursively, unless they carry resolution
        // fields of their own; those are recorded when the walk reaches them.
        preferredKeys.forEach { key ->
            val child = get(key) ?: return@forEach
            when {
                child.isJsonPrimitive && child.asJsonPrimitive.isString -> {
                    child.asString.playableUrl()?.let { return it }
                }
                // A nested object with its own resolution fields is skipped here. The recursive
                // walk records it later with metadata that includes those fields, so its
                // resolution is not attributed to the parent.
                child.isJsonObject && !child.asJsonObject.hasOwnResolutionFields() ->
                    child.asJsonObject.playableUrl()?.let { return it }
            }
        }
        return null
    }

    /**
     * True if any quality-like string or any width/height integer is present, using the same
     * lookups as resolution().
     */
    private fun JsonObject.hasOwnResolutionFields(): Boolean = entryMap().let {
        it.firstString("definition", "def", "quality", "clarity", "template_id", "templateId") != null ||
            it.firstInt("width", "video_width", "videoWidth", "height", "video_height", "videoHeight") != null
    }

    /**
     * Keys are tried in order and nested objects are searched recursively, whether or not they
     * have resolution fields.
     */
    private fun JsonObject.subtitleUrl(acceptAnyHttpUrl: Boolean = false): String? {
        listOf("subtitle_url", "subtitleUrl", "url", "file_url", "fileUrl").forEach { key ->
            val child = get(key) ?: return@forEach
            when {
                child.isJsonPrimitive && child.asJsonPrimitive.isString -> {
                    child.asString.subtitleUrl(acceptAnyHttpUrl)?.let { return it }
                }
                child.isJsonObject -> child.asJsonObject.subtitleUrl(acceptAnyHttpUrl)?.let { return it }
            }
        }
        return null
    }

    // Accepts HTTP(S) video URLs that do not look like subtitle files.
    private fun String.playableUrl(): String? {
        // The checks are substring matches over the whole URL, query included. The ".m3u8" test is
        // already covered by the plain "m3u8" test, and ".mp4" is the only other accepted marker.
        val trimmed = trim()
        val normalized = trimmed.lowercase(Locale.US)
        if (!trimmed.isHttpUrl()) return null
        if (!normalized.contains(".m3u8")) {
            if (!normalized.contains("m3u8")) {
                if (!normalized.contains(".mp4")) return null
            }
        }
        // A URL that also looks like a subtitle file (.vtt, .srt, .ass or .ssa anywhere in it) is
        // rejected as a video stream.
        return trimmed.takeIf { it.subtitleUrl() == null }
    }

    private fun String.subtitleUrl(acceptAnyHttpUrl: Boolean = false): String? {
        val trimmed = trim()
        val normalized = trimmed.lowercase(Locale.US)
        if (!trimmed.isHttpUrl()) return null
        // With acceptAnyHttpUrl set, any http(s) URL passes without the extension check. That flag
        // is only ever true for subtitle-response sections.
        if (acceptAnyHttpUrl) return trimmed
        if (!normalized.contains(".vtt") &&
            !normalized.contains(".srt") &&
            !normalized.contains(".ass") &&
            !normalized.contains(".ssa")
        ) {
            return null
        }
        return trimmed
    }

    private fun String.isHttpUrl(): Boolean = startsWith("http://", ignoreCase = true) ||
        startsWith("https://", ignoreCase = true)

    private fun JsonElement.asObjectOrNull(): JsonObject? = takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.entryMap(): Map<String, JsonElement> = entrySet().associate { it.key to it.value }

    /**
     * Keys are tried in the given order. Blank strings fall through to the next key. Numbers are
     * returned as text, so height 1080 gives "1080". Booleans and nested values are skipped.
     */
    private fun Map<String, JsonElement>.firstString(vararg keys: String): String? {
        keys.forEach { key ->
            val value = get(key) ?: return@forEach
            if (!value.isJsonPrimitive) return@forEach
            val primitive = value.asJsonPrimitive
            when {
                primitive.isString -> primitive.asString.takeIf { it.isNotBlank() }?.let { return it }
                primitive.isNumber -> return primitive.asNumber.toString()
            }
        }
        return null
    }

    private fun Map<String, JsonElement>.firstInt(vararg keys: String): Int? {
        keys.forEach { key ->
            val value = get(key) ?: return@forEach
            if (!value.isJsonPrimitive) return@forEach
            // Gson parses numeric strings such as "720" here. Non-numeric strings and booleans
            // throw, the exception is swallowed, and the next key is tried.
            value.runCatching { asInt }.getOrNull()?.let { return it }
        }
        return null
    }

    private fun Map<String, JsonElement>.firstBoolean(vararg keys: String): Boolean? {
        keys.forEach { key ->
            val value = get(key) ?: return@forEach
            if (!value.isJsonPrimitive) return@forEach
            val primitive = value.asJsonPrimitive
            when {
                primitive.isBoolean -> return primitive.asBoolean
                // A non-zero number means true. Values are truncated to an int first, so 0.5
                // counts as false.
                primitive.isNumber -> return primitive.asInt != 0
                // An unrecognized string ends the search with null instead of trying the remaining
                // keys.
                primitive.isString -> when (primitive.asString.trim().lowercase(Locale.US)) {
                    "true", "1", "yes", "selected" -> return true
                    "false", "0", "no" -> return false
                    else -> return null
                }
            }
        }
        return null
    }

    /**
     * Resolution is resolved in this order: a definition code, then a quality/template/name-like
     * field, then the key the URL was found under (for example "1080p"), then raw width and
     * height. A template field that is present is returned directly even if fromTemplateId gives
     * null, so the key hint and dimensions are then never consulted.
     */
    private fun resolution(metadata: Map<String, JsonElement>, keyHint: String?): VideoResolution? {
        metadata.firstString("definition", "def")?.let { VideoResolution.fromDefinition(it) }?.let { return it }
        val width = metadata.firstInt("width", "video_width", "videoWidth")
        val height = metadata.firstInt("height", "video_height", "videoHeight")
        val templateId = metadata.firstString("quality", "clarity", "template_id", "templateId", "name", "title", "label")
        templateId?.let {
            return VideoResolution.fromTemplateId(
                templateId = it,
                width = width,
                height = height,
                defaultName = it,
            )
        }
        keyHint?.let {
            VideoResolution.fromTemplateId(
                templateId = it,
                width = width,
                height = height,
                defaultName = it,
            )
        }?.let { return it }
        return VideoResolution.fromDimensions(width, height)
    }

    /**
     * This is a substring match, so any key containing "url", "m3u8" or "play" qualifies, for
     * example "playlist" or "download_url".
     */
    private fun String.isPlayableUrlKey(): Boolean {
        val normalized = lowercase(Locale.US)
        return normalized.contains("url") || normalized.contains("m3u8") || normalized.contains("play")
    }

    private fun String.isSubtitleUrlKey(): Boolean {
        val normalized = lowercase(Locale.US)
        // The "sub" test already covers "subtitle", so any key containing "sub" qualifies.
        return normalized.contains("subtitle") || normalized.contains("caption") || normalized.contains("sub")
    }

    /**
     * Underscores are removed and case is folded, so "Multi_Track_List" and "multiTrackList"
     * normalize alike.
     */
    private fun normalizeKey(key: String): String = key.replace("_", "").lowercase(Locale.US)

    /**
     * Holds a found URL, the merged ancestor metadata at that point, and the key it was found
     * under, which resolution() uses as a last hint.
     */
    private data class PlaybackCandidate(
        val url: String,
        val metadata: Map<String, JsonElement>,
        val keyHint: String?,
    )

    private data class SubtitleCandidate(
        val url: String,
        val metadata: Map<String, JsonElement>,
    )
}
