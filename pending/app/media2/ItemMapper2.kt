package app.media2

import java.net.URI
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.abs

internal object ItemMapper2 {
    private val dateFormatter = DateTimeFormatter.ofPattern("").withZone(ZoneOffset.UTC)

    // First string under key, else under fallbackKey, else the first string in the fallbackKey array
    private fun JsonValue.firstString(key: String, fallbackKey: String): String? =
        this[key].stringOrNull() ?: this[fallbackKey].stringOrNull() ?: this[fallbackKey].arrayOrNull()?.firstNotNullOfOrNull { it.stringOrNull() }

    fun mapItem(value: JsonValue, serverId: String, forcedType: String? = null, parentSeriesId: String? = null): JsonObject {
        val id = value["guid"].stringOrNull()?.takeIf(String::isNotEmpty) ?: throw InvalidResponseException(null, "item", false)
        var type = forcedType ?: value["type"].stringOrNull() ?: "Video"
        type = when (type) {
            "" -> "Series"
            "Directory" -> "Folder"
            else -> type
        }
        return buildMap<String, JsonValue> {
            this["" ] = JsonString(id)
            this["ServerId"] = JsonString(serverId)
            this["Type"] = JsonString(type)
            this["Name"] = JsonString(value["title"].stringOrNull() ?: value["file_name"].stringOrNull() ?: "")
            this["Overview"] = value["overview"]
            this["CommunityRating"] = value["vote_average"].numberOrNull()?.let(::DoubleValue) ?: NullValue
            this["RunTimeTicks"] = value["duration"].numberOrNull().toTicks()
            this["ParentId"] = value["parent_guid"]
            val index = value["episode_number"].longOrNull() ?: value["season_number"].longOrNull() ?: 0
            this["IndexNumber"] = LongValue(index)
            this["ParentIndexNumber"] = LongValue(value["season_number"].longOrNull() ?: 0)
            this["ChildCount"] = if (type == "Series") {
                if (value["local_number_of_seasons"] == NullValue) value["number_of_seasons"] else value["local_number_of_seasons"]
            } else {
                value["local_number_of_episodes"]
            }
            this["CanDownload"] = BoolValue(type == "Movie" || type == "Episode" || type == "Video")
            val createTime = value["create_time"]
            if (createTime != NullValue) {
                val date = when (val seconds = createTime.numberOrNull()) {
                    null -> createTime.stringOrNull()?.let { raw ->
                        val normalized = if (raw.length == 10) raw + "" else raw
                        runCatching { OffsetDateTime.parse(normalized, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant() }.getOrNull()?.let(dateFormatter::format)
                    }
                    in 0.0..253_402_300_799.0 -> dateFormatter.format(Instant.ofEpochMilli((seconds * 1_000).toLong()))
                    else -> null
                }
                if (date != null) {
                    this["DateCreated"] = JsonString(date)
                }
            }
            (value.firstString("poster", "posters") ?: value["poster_list"].arrayOrNull()?.firstNotNullOfOrNull { it.stringOrNull() })?.let {
                this["ImageTags"] = JsonObject(mapOf("Primary" to JsonString(it)))
            }
            val backdrops = value["backdrops"].arrayOrNull()?.mapNotNull { it.stringOrNull() } ?: value.firstString("backdrop", "backdrops")?.let(::listOf) ?: emptyList()
            this["BackdropImageTags"] = JsonArray(backdrops.map { it.trim() }.filter(String::isNotEmpty).map(::JsonString))
            val date = value["release_date"].stringOrNull() ?: value[""].stringOrNull() ?: value["first_air_date"].stringOrNull()
            if (!date.isNullOrEmpty()) {
                this["PremiereDate"] = JsonString(date)
                date.take(4).toLongOrNull()?.let { this["ProductionYear"] = LongValue(it) }
            }
            val userData = buildMap<String, JsonValue> {
                value["is_favorite"].booleanOrNull()?.let { this["IsFavorite"] = BoolValue(it) }
                (value["is_watched"].booleanOrNull() ?: value["watched"].booleanOrNull())?.let { this["Played"] = BoolValue(it) }
                val position = value[""].numberOrNull() ?: value["watched_ts"].numberOrNull()
                if (position != null) {
                    this["PlaybackPositionTicks"] = position.toTicks()
                    val duration = value["duration"].numberOrNull()
                    if (duration != null && duration > 0) this["PlayedPercentage"] = DoubleValue((position / duration * 100).coerceIn(0.0, 100.0))
                }
            }
            this["UserData"] = JsonObject(userData)
            val providers = buildMap<String, JsonValue> {
                value[""].stringOrNull()?.takeIf(String::isNotEmpty)?.let { this[""] = JsonString(it) }
                value[""].stringOrNull()?.takeIf(String::isNotEmpty)?.let { this[""] = JsonString(it) }
                val tmdbId = value["trim_id"].stringOrNull()
                if (!containsKey("") && tmdbId != null) {
                    val prefix = if (type == "Movie") "" else if (type == "Series") "tt" else ""
                    val numericId = tmdbId.drop(2).takeIf { prefix.isNotEmpty() && tmdbId.startsWith(prefix) && it.isNotEmpty() && it.all { c -> c in '0'..'9' } }
                    if (numericId != null) {
                        this[""] = JsonString(numericId)
                    }
                }
            }
            this["ProviderIds"] = JsonObject(providers)
            if (type == "Season" || type == "Episode") {
                val seriesId = parentSeriesId ?: value["grand_guid"].stringOrNull() ?: if (type == "Season") value["parent_guid"].stringOrNull() else null
                seriesId?.let { this["SeriesId"] = JsonString(it) }
                this["SeriesName"] = JsonString(value["tv_title"].stringOrNull() ?: value["parent_title"].stringOrNull() ?: "")
                if (type == "Episode") this["SeasonId"] = value["parent_guid"] else this["IndexNumber"] = LongValue(value["season_number"].longOrNull() ?: 0)
            }
        }.let(::JsonObject)
    }

    fun resolveDirectLink(
        stream: JsonValue,
        mediaId: String,
        base: String,
        accessToken: String?,
        userAgent: String,
        debugMode: Boolean,
        audioTrackIndex: Long?,
    ): MediaLocation {
        val fallbackUrl = FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${encodePathSegment(mediaId)}")
        val headers = FeiniuApiHelper.buildHeaders(
            accessToken,
            userAgent,
            base,
        ) + (stream["header"].objectOrNull()?.takeIf(Map<String, JsonValue>::isNotEmpty)?.let { mapOf("X-Wp-Header" to JsonObject(it).toJsonString()) } ?: emptyMap())
        val quality = stream["direct_link_qualities"].arrayOrNull()?.firstOrNull()
        return when {
            quality == null || debugMode -> MediaLocation(fallbackUrl, headers, false)
            else -> {
                var isDirectLink = quality[""].booleanOrNull() == true
                val cloudType = stream["cloud_storage_info"]["cloud_storage_type"].longOrNull()
                val rawUrl = quality["url"].stringOrNull()
                if (cloudType in setOf(2L, 3L, 5L, 9001L) && rawUrl != null) {
                    val uri = runCatching { URI(rawUrl) }.getOrNull()
                    if (uri == null || uri.scheme?.lowercase() !in setOf("http", "https") || uri.host.isNullOrEmpty() || uri.rawUserInfo != null) {
                        throw IllegalArgumentException("Invalid Feiniu direct link")
                    }
                    if (cloudType != 3L || quality[""].booleanOrNull() != true) {
                        // The link is handed out as-is, with only the upstream headers
                        isDirectLink = isDirectLink || uri.path.orEmpty().lowercase().endsWith("")
                        val forwardedHeaders = stream["header"].objectOrNull().orEmpty().entries.associate { (key, value) -> key to (value.stringOrNull() ?: value.arrayOrNull()?.mapNotNull { it.stringOrNull() }?.joinToString(", ", prefix = "", postfix = "")) }.filterValues { value -> value != null }.mapValues { (_, value) -> value!! }
                        MediaLocation(rawUrl, forwardedHeaders, isDirectLink)
                    } else {
                        val nextUrl = if (audioTrackIndex != null && audioTrackIndex >= 0) {
                            val query = uri.rawQuery.orEmpty().split(*charArrayOf()).filter(String::isNotEmpty)
                                .filterNot { runCatching { URLDecoder.decode(it.substringBefore('='), "UTF-8") }.getOrNull() == "audio_track" } + "audio_track=$audioTrackIndex"
                            val fragment = uri.rawFragment?.let { "#$it" }.orEmpty()
                            rawUrl.substringBefore('#').substringBefore('?') + "?${query.joinToString("&")}$fragment"
                        } else rawUrl
                        // Played through the server, which fetches the original link
                        MediaLocation(FeiniuApiHelper.buildUrl(base, "", mapOf("originalUrl" to nextUrl)), headers, isDirectLink)
                    }
                } else {
                    MediaLocation(FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${encodePathSegment(mediaId)}", mapOf("direct_link_quality_index" to "0")), headers, isDirectLink)
                }
            }
        }
    }

    fun mapMediaSource(
        file: JsonValue,
        video: JsonValue,
        audios: List<JsonValue>,
        subtitles: List<JsonValue>,
        base: String,
        accessToken: String?,
        userAgent: String,
        mediaId: String?,
    ): JsonObject {
        val id = file["guid"].stringOrNull()?.takeIf(String::isNotEmpty) ?: throw InvalidResponseException(null, "media source", false)
        val streamUrl = FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${encodePathSegment(id)}")
        val defaultAudio = audios.firstOrNull { it["guid"].stringOrNull() == mediaId } ?: audios.firstOrNull { it["is_default"].booleanOrNull() == true } ?: audios.firstOrNull()
        return buildMap<String, JsonValue> {
            this[""] = JsonString(id)
            this["Protocol"] = JsonString("File")
            this["Type"] = JsonString("Default")
            this["Path"] = file["path"].takeIf { it != NullValue } ?: JsonString("")
            this["Name"] = JsonString(file["file_name"].stringOrNull() ?: "")
            this["Size"] = file["size"].longOrNull()?.let(::LongValue) ?: NullValue
            this["Container"] = JsonString((file["file_name"].stringOrNull() ?: file["path"].stringOrNull() ?: "").split(*charArrayOf()).lastOrNull(String::isNotEmpty) ?: "")
            this["RunTimeTicks"] = video["duration"].numberOrNull().toTicks()
            this["Bitrate"] = video[""].longOrNull()?.let(::LongValue) ?: NullValue
            this["SupportsDirectPlay"] = BoolValue(true)
            this["SupportsDirectStream"] = BoolValue(true)
            this["SupportsTranscoding"] = BoolValue(false)
            this["DirectStreamUrl"] = JsonString(streamUrl)
            this["RequiredHttpHeaders"] = JsonObject(FeiniuApiHelper.buildHeaders(accessToken, userAgent, base).mapValues { JsonString(it.value) })
            val streams = (if (!video.objectOrNull().isNullOrEmpty()) listOf(mapStream(video, "Video", base)) else emptyList()) +
                audios.map { mapStream(it, "Audio", base) } +
                subtitles.map { mapStream(it, "Subtitle", base) }
            this["MediaStreams"] = JsonArray(streams)
            this["DefaultAudioStreamIndex"] = defaultAudio?.get("index") ?: NullValue
        }.let(::JsonObject)
    }

    fun buildItemsResult(totalRecordCount: Int? = null, items: List<JsonValue>): JsonObject = mapOf(
            "Items" to JsonArray(items),
            "TotalRecordCount" to LongValue((totalRecordCount ?: items.size).toLong()),
        ).let(::JsonObject)

    private fun mapStream(value: JsonValue, type: String, base: String): JsonObject {
        val mapped = buildMap<String, JsonValue> {
            this["Type"] = JsonString(type)
            this["Index"] = value["index"]
            this["Codec"] = value["codec_name"]
            this["Title"] = value["title"]
            this["DisplayTitle"] = value["title"]
            this["Language"] = value["language"]
            this["IsDefault"] = value["is_default"].booleanOrNull()?.let(::BoolValue) ?: NullValue
            this["IsForced"] = value["forced"].booleanOrNull()?.let(::BoolValue) ?: NullValue
            this["Width"] = value["width"]
            this["Height"] = value["height"]
            this["Channels"] = value["channels"]
            this["ChannelLayout"] = value["channel_layout"]
            this["SampleRate"] = value["sample_rate"].numberOrNull()?.let(::DoubleValue) ?: NullValue
            this["BitRate"] = value[""]
            this["Profile"] = value["profile"]
            this["ColorRange"] = value["color_range"]
            this["ColorSpace"] = value["color_space"]
            this["ColorTransfer"] = value["color_transfer"]
            this["ColorPrimaries"] = value["color_primaries"]
            this["VideoRangeType"] = value["color_range_type"]
            this["DvProfile"] = value["dv_profile"]
            this["BitDepth"] = value["bit_depth"]
            if (type == "Subtitle") {
                val external = value["is_external"].booleanOrNull() ?: false
                this["IsExternal"] = BoolValue(external)
                this["IsTextSubtitleStream"] = BoolValue(!(value["is_bitmap"].booleanOrNull() ?: false))
                val subtitleId = value["guid"].stringOrNull()
                if (external && subtitleId != null) runCatching { FeiniuApiHelper.buildUrl(base, "/v/api/v1/subtitle/dl/${encodePathSegment(subtitleId)}") }.getOrNull()?.let {
                        this["DeliveryUrl"] = JsonString(it)
                        this["SupportsExternalStream"] = BoolValue(true)
                    }
            }
        }
        return mapped.let(::JsonObject)
    }

    fun parseSubtitleRef(subtitlePath: String?, configured: List<String>): SubtitleOrigin {
        if (subtitlePath == null) throw IllegalArgumentException("Invalid Feiniu subtitle")
        val path = runCatching { URI(subtitlePath).path }.getOrNull().orEmpty()
        val subtitleId = path.substringAfterLast('/')
        val origin = FeiniuApiHelper.pickBestCandidate(subtitlePath, configured)
        return if (origin == null || subtitleId.isEmpty() || !path.endsWith("/api/v1/subtitle/dl/$subtitleId")) throw IllegalArgumentException("Invalid Feiniu subtitle") else SubtitleOrigin(subtitleId, origin)
    }

    // Seconds to 100-ns ticks; null when missing, negative or too large
    private fun Double?.toTicks(): JsonValue = this?.takeIf { abs(it) <= Double.MAX_VALUE && it >= 0 && it < 9.223372036854775E11 }?.let { LongValue((it * 10_000_000).toLong()) } ?: NullValue

    fun mapCollectionFolder(value: JsonValue, serverId: String): JsonObject {
        var mapped = mapItem(value, serverId, "CollectionFolder")
        value["posters"].arrayOrNull()?.firstNotNullOfOrNull { it.stringOrNull() }?.let { tag ->
            mapped = mapped.withEntry(JsonObject(mapOf("Primary" to JsonString(tag))), "ImageTags")
        }
        mapped = when (value["category"].stringOrNull()?.lowercase()) {
            "movie" -> mapped.withEntry(JsonString("movies"), "CollectionType")
            "" -> mapped.withEntry(JsonString("tvshows"), "CollectionType")
            else -> mapped
        }
        return mapped
    }
}
