/*
 * Walks a Gson JSON tree recursively to pull out playback URLs, subtitle URLs and audio track
 * lists. Each object's fields are merged over those inherited from its ancestors, so a URL found
 * deep in the tree is paired with nearby ids, titles and language fields. URLs come either from
 * known keys inside an object or from strings under url-like key names, and toPlayUrl and
 * toSubtitleUrl decide acceptance. parseSubtitles drives the subtitle walk and turns its
 * candidates into deduplicated entries.
 */
package yun115

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import java.util.Locale
import app.media.ResourceTrack

internal object MediaJsonParser {

    /**
     * Depth-first walk that only appends to the caller's list. keyName is the field name element
     * sat under, null at the root, and decides whether a bare string is tested at all.
     */
    fun collectPlayUrls(
        element: JsonElement,
        inheritedMetadata: Map<String, JsonElement>,
        keyName: String?,
        results: MutableList<PlaybackCandidate>,
    ) {
        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                // 继承父级元数据，使得子节点也能访问父级字段
                val newMetadata = inheritedMetadata + obj.toLinkedMap()
                // A matching object is recorded before its children, so ancestors precede
                // descendants. The field holding that URL is then visited as a string under a
                // url-like key, so the same URL is usually recorded again with the same metadata.
                findPlayUrl(obj)?.let { results += PlaybackCandidate(it, keyName, newMetadata) }
                obj.entrySet().forEach { (name, value) ->
                    collectPlayUrls(value, newMetadata, name, results)
                }
            }
            element.isJsonArray -> {
                element.asJsonArray.forEach { child ->
                    collectPlayUrls(child, inheritedMetadata, keyName, results)
                }
            }
            element.isJsonPrimitive && element.asJsonPrimitive.isString -> {
                // Substring match on the lowercased key: play_url, M3U8 and even display_name
                // qualify, and toPlayUrl then rejects values that are not video links.
                val likelyUrlKey = keyName
                    ?.lowercase(Locale.US)
                    ?.let { it.contains("url") || it.contains("m3u8") || it.contains("play") }
                    ?: false
                if (likelyUrlKey) {
                    element.asJsonPrimitive.asString.toPlayUrl()?.let {
                        results += PlaybackCandidate(it, keyName, inheritedMetadata)
                    }
                }
            }
            else -> Unit
        }
    }

    // 继承父级元数据，使得子节点内的字幕也能识别 sid 等字段
    fun collectSubtitleUrls(
        element: JsonElement,
        inheritedMetadata: Map<String, JsonElement>,
        keyName: String?,
        results: MutableList<SubtitleCandidate>,
        explicitSubtitleContext: Boolean,
    ) {
        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                val newMetadata = inheritedMetadata + obj.toLinkedMap()
                findSubtitleUrl(obj, explicitSubtitleContext)?.let {
                    results += SubtitleCandidate(it, newMetadata)
                }
                obj.entrySet().forEach { (name, value) ->
                    collectSubtitleUrls(value, newMetadata, name, results, explicitSubtitleContext)
                }
            }
            element.isJsonArray -> {
                element.asJsonArray.forEach { child ->
                    collectSubtitleUrls(child, inheritedMetadata, keyName, results, explicitSubtitleContext)
                }
            }
            element.isJsonPrimitive && element.asJsonPrimitive.isString -> {
                // "sub" already covers "subtitle", so a URL that findSubtitleUrl found under
                // subtitle_url is recorded a second time here; parseSubtitles drops the repeat.
                val likelySubtitleKey = keyName
                    ?.lowercase(Locale.US)
                    ?.let { it.contains("subtitle") || it.contains("caption") || it.contains("sub") }
                    ?: false
                if (likelySubtitleKey) {
                    element.asJsonPrimitive.asString.toSubtitleUrl(explicitSubtitleContext)?.let {
                        results += SubtitleCandidate(it, inheritedMetadata)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * In inheritedMetadata + this, a child's value replaces an ancestor's for the same key, while
     * ancestor keys the child lacks stay visible.
     */
    fun JsonObject.toLinkedMap(): Map<String, JsonElement> {
        return entrySet().associate { it.key to it.value }
    }

    /**
     * The first present, primitive key decides. Numbers are true unless their int value is 0, and
     * an unrecognized string such as "maybe" returns null at once without trying the remaining
     * keys.
     */
    fun Map<String, JsonElement>.getBoolean(vararg keys: String): Boolean? {
        for (key in keys) {
            val element = this[key] ?: continue
            if (!element.isJsonPrimitive) continue
            val primitive = element.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asInt != 0
                primitive.isString -> when (primitive.asString.trim().lowercase(Locale.US)) {
                    "1", "true", "yes", "selected" -> true
                    "0", "false", "no" -> false
                    else -> null
                }
                else -> continue
            }
        }
        return null
    }

    /**
     * A value that fails as an int is skipped and the next key tried: "12" yields 12, while "abc"
     * or true throws inside runCatching and falls through.
     */
    fun Map<String, JsonElement>.getInt(vararg keys: String): Int? {
        for (key in keys) {
            val element = this[key] ?: continue
            if (!element.isJsonPrimitive) continue
            val result = runCatching { element.asJsonPrimitive.asInt }.getOrNull()
            if (result != null) return result
        }
        return null
    }

    fun Map<String, JsonElement>.getString(vararg keys: String): String? {
        for (key in keys) {
            val element = this[key] ?: continue
            if (!element.isJsonPrimitive) continue
            val primitive = element.asJsonPrimitive
            when {
                primitive.isString -> primitive.asString.takeIf { it.isNotBlank() }?.let { return it }
                primitive.isNumber -> return primitive.asNumber.toString()
            }
        }
        return null
    }

    /**
     * Keeps the first entry per URL in list order; when the URL is blank, the id serves as the key
     * instead.
     */
    fun List<PlayableResourceExternalSubtitle>.distinctByUrl(): List<PlayableResourceExternalSubtitle> {
        val seen = linkedSetOf<String>()
        return filter { seen.add(it.request.url.ifBlank { it.id }) }
    }

    /**
     * Walks the whole tree and appends tracks from every multi track list it meets, in the order
     * reached; a found list is not searched further and scalars are ignored.
     */
    fun collectAudioTracks(tracks: MutableList<ResourceTrack>, element: JsonElement) {
        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                obj.entrySet().forEach { (key, value) ->
                    val normalizedKey = key.replace("_", "")
                    // Underscores are removed and case is ignored, so multi_track_list,
                    // multiTrackList and MULTI_TRACK_LIST all match.
                    if (normalizedKey.lowercase(java.util.Locale.US) == "multitracklist") {
                        // 在 115 中，multi_track_list 可能是字典，也可能是一个数组
                        val parsedTracks = when {
                            // Array form: the position is the id, labels fall back to a name
                            // numbered from 1, and without a flag only the first track is
                            // selected. A non-object entry still yields a track with the fallback
                            // label.
                            value.isJsonArray -> value.asJsonArray.mapIndexed { index, el ->
                                val trackObj = el as? JsonObject ?: JsonObject()
                                val trackMap = trackObj.toLinkedMap()
                                val id = index.toString()
                                val label = trackMap.getString("title", "name", "label", "language", "lang") ?: "音轨 ${index + 1}"
                                val lang = trackMap.getString("language", "lang", "language_code", "languageCode")
                                val codec = trackMap.getString("codec", "codec_name", "codecName", "format")
                                val selected = trackMap.getBoolean("is_selected", "isSelected", "selected", "default") ?: (index == 0)
                                ResourceTrack(id, label, lang, codec, selected)
                            }
                            // Map form: entries are ordered by PluginPriorityComparator(0), the
                            // key becomes the id, non-object values are dropped and no track is
                            // selected without a flag. A track {"language":"eng"} gets label and
                            // language both "eng".
                            value.isJsonObject -> value.asJsonObject.entrySet().sortedWith(PluginPriorityComparator(0)).mapNotNull { (id, valueTrack) ->
                                val trackObj = valueTrack as? JsonObject ?: return@mapNotNull null
                                val trackMap = trackObj.toLinkedMap()
                                val label = trackMap.getString("title", "name", "label", "language", "lang") ?: "音轨 $id"
                                val lang = trackMap.getString("language", "lang", "language_code", "languageCode")
                                val codec = trackMap.getString("codec", "codec_name", "codecName", "format")
                                val selected = trackMap.getBoolean("is_selected", "isSelected", "selected", "default") ?: false
                                ResourceTrack(id, label, lang, codec, selected)
                            }
                            else -> emptyList()
                        }
                        tracks.addAll(parsedTracks)
                    } else {
                        collectAudioTracks(tracks, value)
                    }
                }
            }
            element.isJsonArray -> {
                element.asJsonArray.forEach { child ->
                    collectAudioTracks(tracks, child)
                }
            }
            else -> Unit
        }
    }

    /**
     * Returns empty for a missing or JSON-null element. The walk starts with a null key, so a bare
     * string at the root is never accepted.
     */
    fun parseSubtitles(
        element: JsonElement?,
        idPrefix: String,
        defaultEnabled: Boolean,
        explicitSubtitleContext: Boolean,
    ): List<PlayableResourceExternalSubtitle> {
        if (element == null || element.isJsonNull) return emptyList()
        val candidates = mutableListOf<SubtitleCandidate>()
        collectSubtitleUrls(element, emptyMap(), null, candidates, explicitSubtitleContext)
        val seen = linkedSetOf<String>()
        // 序号按全部候选计算，重复的 URL 也占用序号
        return candidates
            .mapIndexedNotNull { index, candidate ->
                if (!seen.add(candidate.url)) return@mapIndexedNotNull null
                val meta = candidate.metadata
                val language = meta.getString("language", "lang", "language_code", "languageCode")
                // Metadata includes ancestor fields, so a title can come from an enclosing object;
                // otherwise the upper-cased language is used, then a numbered label, so a lang of
                // eng gives ENG.
                val title = meta.getString("title", "file_name", "fileName", "name", "label")
                    ?: language?.uppercase(Locale.getDefault())
                    ?: "115 字幕 ${index + 1}"

                // 若 file_type / ext 等字段给出后缀且标题未以其结尾，则拼接到标题
                val fileType = meta.getString("file_type", "fileType", "ext", "format")
                // Example: title Movie with file_type srt gives Movie.srt, while Movie.srt stays
                // unchanged.
                val normalizedTitle = if (!fileType.isNullOrBlank() && !title.endsWith(".$fileType")) {
                    "$title.$fileType"
                } else {
                    title
                }
                // Without any id field the candidate's position is used, placed after idPrefix and
                // a hyphen.
                val uniqueId = meta.getString("sid", "caption_map_id", "file_id", "sha1", "pick_code")
                    ?: index.toString()

                // Each request carries a fixed User-Agent header. The first candidate can never be
                // a repeat, so when defaultEnabled is true exactly the first entry returned is
                // marked default.
                PlayableResourceExternalSubtitle(
                    id = "$idPrefix-$uniqueId",
                    title = normalizedTitle,
                    language = language,
                    request = PlaybackRequest(
                        url = candidate.url,
                        headers = mapOf("User-Agent" to "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0"),
                    ),
                    isDefault = defaultEnabled && index == 0,
                )
            }
    }

    fun findPlayUrl(obj: JsonObject): String? {
        // Keys are tried in this order. A string that fails toPlayUrl moves on to the next key,
        // while a nested object is searched recursively, unless it carries resolution fields of
        // its own; collectPlayUrls records it when the walk reaches it.
        val directKeys = listOf("url", "play_url", "playUrl", "m3u8", "m3u8_url", "m3u8Url", "video_url", "videoUrl")
        for (key in directKeys) {
            val element = obj.get(key) ?: continue
            if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                element.asJsonPrimitive.asString.toPlayUrl()?.let { return it }
                continue
            }
            if (element.isJsonObject && !element.asJsonObject.hasOwnResolutionFields()) {
                findPlayUrl(element.asJsonObject)?.let { return it }
            }
        }
        return null
    }

    /**
     * For {"url": {"url": "...m3u8", "height": 1080}} the outer object takes nothing from the
     * inner one, which the walk records on its own with its own metadata.
     */
    private fun JsonObject.hasOwnResolutionFields(): Boolean = toLinkedMap().let {
        it.getString("definition", "def", "quality", "clarity", "template_id", "templateId") != null ||
            it.getInt("width", "video_width", "videoWidth", "height", "video_height", "videoHeight") != null
    }

    fun String.toPlayUrl(): String? {
        val trimmed = trim()
        val lower = trimmed.lowercase(Locale.US)
        val isHttp = trimmed.startsWith("http://") || trimmed.startsWith("https://")
        val isVideo = lower.contains(".m3u8") || lower.contains("m3u8") || lower.contains(".mp4")
        return trimmed.takeIf { isHttp && isVideo && trimmed.toSubtitleUrl(explicitContext = false) == null }
    }

    /**
     * Same key-order scan as findPlayUrl, but a nested object under one of these keys is always
     * searched, with no resolution-field check.
     */
    fun findSubtitleUrl(obj: JsonObject, explicitContext: Boolean): String? {
        val directKeys = listOf("subtitle_url", "subtitleUrl", "url", "file_url", "fileUrl")
        for (key in directKeys) {
            val element = obj.get(key) ?: continue
            if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                element.asJsonPrimitive.asString.toSubtitleUrl(explicitContext)?.let { return it }
                continue
            }
            if (element.isJsonObject) {
                findSubtitleUrl(element.asJsonObject, explicitContext)?.let { return it }
            }
        }
        return null
    }

    /**
     * With explicitContext true any http(s) string passes, video links included; otherwise it must
     * contain .vtt, .srt, .ass or .ssa anywhere. The trimmed string is returned.
     */
    fun String.toSubtitleUrl(explicitContext: Boolean): String? {
        val trimmed = trim()
        val lower = trimmed.lowercase(Locale.US)
        val isHttp = trimmed.startsWith("http://") || trimmed.startsWith("https://")
        val isSubtitle = explicitContext ||
            lower.contains(".vtt") || lower.contains(".srt") || lower.contains(".ass") || lower.contains(".ssa")
        return trimmed.takeIf { isHttp && isSubtitle }
    }
}
