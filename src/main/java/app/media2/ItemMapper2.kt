/*
 * Turns raw server JSON records into client-facing item, media-source, stream and result objects,
 * and resolves where playback and subtitles are fetched from. mapItem builds an item field by
 * field, trying fallback keys in turn, and mapCollectionFolder reuses it and then adds a poster
 * and a collection type. mapMediaSource builds a source whose MediaStreams come from mapStream, in
 * video, audio, subtitle order. resolveDirectLink picks the range endpoint, the raw upstream link
 * or a server-proxied link. The object keeps no mutable state; the only shared value is the UTC
 * date formatter.
 */
package app.media2

import java.net.URI
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.abs

internal object ItemMapper2 {
    /**
     * The zone is fixed to UTC so that Instants, which carry no zone of their own, can be
     * formatted with it.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("").withZone(ZoneOffset.UTC)

    // First string under key, else under fallbackKey, else the first string in the fallbackKey array
    private fun JsonValue.firstString(key: String, fallbackKey: String): String? =
        this[key].asString() ?: this[fallbackKey].asString() ?: this[fallbackKey].asArray()?.firstNotNullOfOrNull { it.asString() }

    /**
     * Throws InvalidResponseException when guid is missing or empty. forcedType overrides the
     * record's type, and a missing type becomes Video. parentSeriesId, when given, wins over the
     * record's own series id for Season and Episode items.
     */
    fun mapItem(value: JsonValue, serverId: String, forcedType: String? = null, parentSeriesId: String? = null): JsonObject {
        val id = value["guid"].asString()?.takeIf(String::isNotEmpty) ?: throw InvalidResponseException(null, "item", false)
        var type = forcedType ?: value["type"].asString() ?: "Video"
        // Directory becomes Folder; unlisted values pass through unchanged.
        type = when (type) {
            "" -> "Series"
            "Directory" -> "Folder"
            else -> type
        }
        return buildMap<String, JsonValue> {
            this["" ] = JsonString(id)
            this["ServerId"] = JsonString(serverId)
            this["Type"] = JsonString(type)
            this["Name"] = JsonString(value["title"].asString() ?: value["file_name"].asString() ?: "")
            this["Overview"] = value["overview"]
            this["CommunityRating"] = value["vote_average"].asDouble()?.let(::DoubleValue) ?: NullValue.instance
            this["RunTimeTicks"] = value["duration"].asDouble().toTicks()
            this["ParentId"] = value["parent_guid"]
            // Episode number wins, then season number, then 0. For example, episode 3 of season 2
            // gives 3, and a record with only season 2 gives 2. Seasons have this value replaced
            // further down.
            val index = value["episode_number"].asLong() ?: value["season_number"].asLong() ?: 0
            this["IndexNumber"] = LongValue(index)
            this["ParentIndexNumber"] = LongValue(value["season_number"].asLong() ?: 0)
            // For a Series, local_number_of_seasons is used unless it is null, in which case
            // number_of_seasons is used; other types use local_number_of_episodes.
            this["ChildCount"] = if (type == "Series") {
                if (value["local_number_of_seasons"] == NullValue.instance) value["number_of_seasons"] else value["local_number_of_seasons"]
            } else {
                value["local_number_of_episodes"]
            }
            this["CanDownload"] = BoolValue(type == "Movie" || type == "Episode" || type == "Video")
            val createTime = value["create_time"]
            if (createTime != NullValue.instance) {
                // A numeric create_time is read as epoch seconds and kept only inside the accepted
                // range; for example, 1700000000.5 becomes 1700000000500 ms. A string is parsed as
                // an ISO offset date-time. A parse failure or an out-of-range value leaves
                // DateCreated out.
                val date = when (val seconds = createTime.asDouble()) {
                    null -> createTime.asString()?.let { raw ->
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
            (value.firstString("poster", "posters") ?: value["poster_list"].asArray()?.firstNotNullOfOrNull { it.asString() })?.let {
                this["ImageTags"] = JsonObject(mapOf("Primary" to JsonString(it)))
            }
            // A backdrops array wins; otherwise a single backdrop is wrapped in a list. Entries
            // are trimmed and blanks dropped, so ["  a ", " "] gives ["a"].
            val backdrops = value["backdrops"].asArray()?.mapNotNull { it.asString() } ?: value.firstString("backdrop", "backdrops")?.let(::listOf) ?: emptyList()
            this["BackdropImageTags"] = JsonArray(backdrops.map { it.trim() }.filter(String::isNotEmpty).map(::JsonString))
            // ProductionYear is taken from the first four characters only when they parse as a
            // number: "2019-05-01" gives 2019, and "n/a" gives no year.
            val date = value["release_date"].asString() ?: value[""].asString() ?: value["first_air_date"].asString()
            if (!date.isNullOrEmpty()) {
                this["PremiereDate"] = JsonString(date)
                date.take(4).toLongOrNull()?.let { this["ProductionYear"] = LongValue(it) }
            }
            // UserData holds only the flags the record actually carries; is_watched is preferred
            // over watched.
            val userData = buildMap<String, JsonValue> {
                value["is_favorite"].asBoolean()?.let { this["IsFavorite"] = BoolValue(it) }
                (value["is_watched"].asBoolean() ?: value["watched"].asBoolean())?.let { this["Played"] = BoolValue(it) }
                // PlayedPercentage needs a positive duration and is clamped to 0..100. A position
                // of 30 with a duration of 120 gives 25.0, and a position of 150 gives 100.0.
                val position = value[""].asDouble() ?: value["watched_ts"].asDouble()
                if (position != null) {
                    this["PlaybackPositionTicks"] = position.toTicks()
                    val duration = value["duration"].asDouble()
                    if (duration != null && duration > 0) this["PlayedPercentage"] = DoubleValue((position / duration * 100).coerceIn(0.0, 100.0))
                }
            }
            this["UserData"] = JsonObject(userData)
            val providers = buildMap<String, JsonValue> {
                value[""].asString()?.takeIf(String::isNotEmpty)?.let { this[""] = JsonString(it) }
                value[""].asString()?.takeIf(String::isNotEmpty)?.let { this[""] = JsonString(it) }
                val tmdbId = value["trim_id"].asString()
                // The id derived from trim_id is added only when no id was stored earlier under
                // the same key. It also has to start with the type's prefix and be followed only
                // by digits. drop(2) assumes a two-character prefix, so for a Series "tt123" gives
                // "123" and "tt12a" gives nothing.
                if (!containsKey("") && tmdbId != null) {
                    val prefix = if (type == "Movie") "" else if (type == "Series") "tt" else ""
                    val numericId = tmdbId.drop(2).takeIf { prefix.isNotEmpty() && tmdbId.startsWith(prefix) && it.isNotEmpty() && it.all { c -> c in '0'..'9' } }
                    if (numericId != null) {
                        this[""] = JsonString(numericId)
                    }
                }
            }
            this["ProviderIds"] = JsonObject(providers)
            // SeriesId comes from parentSeriesId, then grand_guid, and for seasons only, then
            // parent_guid. Episodes take SeasonId from parent_guid, while seasons get their
            // IndexNumber reset to season_number.
            if (type == "Season" || type == "Episode") {
                val seriesId = parentSeriesId ?: value["grand_guid"].asString() ?: if (type == "Season") value["parent_guid"].asString() else null
                seriesId?.let { this["SeriesId"] = JsonString(it) }
                this["SeriesName"] = JsonString(value["tv_title"].asString() ?: value["parent_title"].asString() ?: "")
                if (type == "Episode") this["SeasonId"] = value["parent_guid"] else this["IndexNumber"] = LongValue(value["season_number"].asLong() ?: 0)
            }
        }.let(::JsonObject)
    }

    /**
     * Builds the headers from the base headers. When the stream has a non-empty header object,
     * that object is also sent, serialized as JSON, in X-Wp-Header.
     */
    fun resolveDirectLink(
        stream: JsonValue,
        mediaId: String,
        base: String,
        accessToken: String?,
        userAgent: String,
        debugMode: Boolean,
        audioTrackIndex: Long?,
    ): MediaLocation {
        val fallbackUrl = FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${FeiniuApiHelper.percentEncode(mediaId)}")
        val headers = FeiniuApiHelper.buildHeaders(
            accessToken,
            userAgent,
            base,
        ) + (stream["header"].asObject()?.takeIf(Map<String, JsonValue>::isNotEmpty)?.let { mapOf("X-Wp-Header" to JsonObject(it).toJsonString()) } ?: emptyMap())
        // Only the first direct-link quality is considered. With none, or in debug mode, the range
        // endpoint for mediaId is returned.
        val quality = stream["direct_link_qualities"].asArray()?.firstOrNull()
        return when {
            quality == null || debugMode -> MediaLocation(fallbackUrl, headers, false)
            else -> {
                var isDirectLink = quality[""].asBoolean() == true
                val cloudType = stream["cloud_storage_info"]["cloud_storage_type"].asLong()
                val rawUrl = quality["url"].asString()
                // For the listed cloud types, a url must parse, use http or https, have a
                // non-empty host and carry no user info, or IllegalArgumentException is thrown.
                // Other types, or a missing url, fall through to the range endpoint with
                // direct_link_quality_index 0.
                if (cloudType in setOf(2L, 3L, 5L, 9001L) && rawUrl != null) {
                    val uri = runCatching { URI(rawUrl) }.getOrNull()
                    if (uri == null || uri.scheme?.lowercase() !in setOf("http", "https") || uri.host.isNullOrEmpty() || uri.rawUserInfo != null) {
                        throw IllegalArgumentException("Invalid Feiniu direct link")
                    }
                    // Cloud type 3 with the quality's flag set is proxied through the server;
                    // every other listed type returns the raw link.
                    if (cloudType != 3L || quality[""].asBoolean() != true) {
                        // The link is handed out as-is, with only the upstream headers
                        isDirectLink = isDirectLink || uri.path.orEmpty().lowercase().endsWith("")
                        // Only upstream headers whose values are strings or arrays of strings are
                        // forwarded. Arrays are joined with ", ", so ["a","b"] becomes "a, b", and
                        // other values are dropped.
                        val forwardedHeaders = stream["header"].asObject().orEmpty().entries.associate { (key, value) -> key to (value.asString() ?: value.asArray()?.mapNotNull { it.asString() }?.joinToString(", ", prefix = "", postfix = "")) }.filterValues { value -> value != null }.mapValues { (_, value) -> value!! }
                        MediaLocation(rawUrl, forwardedHeaders, isDirectLink)
                    } else {
                        // With a non-negative track index, every existing audio_track parameter is
                        // removed by its decoded name and audio_track=N is appended. The fragment
                        // is kept at the end, so index 2 yields "...&audio_track=2#frag".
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
                    MediaLocation(FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${FeiniuApiHelper.percentEncode(mediaId)}", mapOf("direct_link_quality_index" to "0")), headers, isDirectLink)
                }
            }
        }
    }

    /**
     * Throws InvalidResponseException without a file guid. Streaming goes through the range
     * endpoint for that guid. The source is marked direct-playable and direct-streamable but not
     * transcodable.
     */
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
        val id = file["guid"].asString()?.takeIf(String::isNotEmpty) ?: throw InvalidResponseException(null, "media source", false)
        val streamUrl = FeiniuApiHelper.buildUrl(base, "/v/api/v1/media/range/${FeiniuApiHelper.percentEncode(id)}")
        // The default audio is the track whose guid equals mediaId, else the one marked
        // is_default, else the first. With no audio tracks, DefaultAudioStreamIndex becomes
        // NullValue.
        val defaultAudio = audios.firstOrNull { it["guid"].asString() == mediaId } ?: audios.firstOrNull { it["is_default"].asBoolean() == true } ?: audios.firstOrNull()
        return buildMap<String, JsonValue> {
            this[""] = JsonString(id)
            this["Protocol"] = JsonString("File")
            this["Type"] = JsonString("Default")
            // A null path is replaced by an empty string; any other value is copied as-is.
            this["Path"] = file["path"].takeIf { it != NullValue.instance } ?: JsonString("")
            this["Name"] = JsonString(file["file_name"].asString() ?: "")
            this["Size"] = file["size"].asLong()?.let(::LongValue) ?: NullValue.instance
            this["Container"] = JsonString((file["file_name"].asString() ?: file["path"].asString() ?: "").split(*charArrayOf()).lastOrNull(String::isNotEmpty) ?: "")
            this["RunTimeTicks"] = video["duration"].asDouble().toTicks()
            this["Bitrate"] = video[""].asLong()?.let(::LongValue) ?: NullValue.instance
            this["SupportsDirectPlay"] = BoolValue(true)
            this["SupportsDirectStream"] = BoolValue(true)
            this["SupportsTranscoding"] = BoolValue(false)
            this["DirectStreamUrl"] = JsonString(streamUrl)
            // Clients get the same auth headers that the helper builds for requests, each wrapped
            // as a JsonString.
            this["RequiredHttpHeaders"] = JsonObject(FeiniuApiHelper.buildHeaders(accessToken, userAgent, base).mapValues { JsonString(it.value) })
            // The video stream is included only when the video object is non-empty, and it always
            // comes before audio and then subtitles.
            val streams = (if (!video.asObject().isNullOrEmpty()) listOf(mapStream(video, "Video", base)) else emptyList()) +
                audios.map { mapStream(it, "Audio", base) } +
                subtitles.map { mapStream(it, "Subtitle", base) }
            this["MediaStreams"] = JsonArray(streams)
            this["DefaultAudioStreamIndex"] = defaultAudio?.get("index") ?: NullValue.instance
        }.let(::JsonObject)
    }

    /**
     * Without an explicit total, TotalRecordCount is the number of items given.
     */
    fun buildItemsResult(totalRecordCount: Int? = null, items: List<JsonValue>): JsonObject = mapOf(
            "Items" to JsonArray(items),
            "TotalRecordCount" to LongValue((totalRecordCount ?: items.size).toLong()),
        ).let(::JsonObject)

    /**
     * Most fields are copied raw. The boolean flags and SampleRate are re-wrapped, so non-matching
     * values become NullValue.
     */
    private fun mapStream(value: JsonValue, type: String, base: String): JsonObject {
        val mapped = buildMap<String, JsonValue> {
            this["Type"] = JsonString(type)
            this["Index"] = value["index"]
            this["Codec"] = value["codec_name"]
            this["Title"] = value["title"]
            this["DisplayTitle"] = value["title"]
            this["Language"] = value["language"]
            this["IsDefault"] = value["is_default"].asBoolean()?.let(::BoolValue) ?: NullValue.instance
            this["IsForced"] = value["forced"].asBoolean()?.let(::BoolValue) ?: NullValue.instance
            this["Width"] = value["width"]
            this["Height"] = value["height"]
            this["Channels"] = value["channels"]
            this["ChannelLayout"] = value["channel_layout"]
            this["SampleRate"] = value["sample_rate"].asDouble()?.let(::DoubleValue) ?: NullValue.instance
            this["BitRate"] = value[""]
            this["Profile"] = value["profile"]
            this["ColorRange"] = value["color_range"]
            this["ColorSpace"] = value["color_space"]
            this["ColorTransfer"] = value["color_transfer"]
            this["ColorPrimaries"] = value["color_primaries"]
            this["VideoRangeType"] = value["color_range_type"]
            this["DvProfile"] = value["dv_profile"]
            this["BitDepth"] = value["bit_depth"]
            // A subtitle counts as text unless is_bitmap is true. DeliveryUrl is added only for an
            // external subtitle with a guid. If building the URL throws, the exception is
            // swallowed and both DeliveryUrl and SupportsExternalStream are left out.
            if (type == "Subtitle") {
                val external = value["is_external"].asBoolean() ?: false
                this["IsExternal"] = BoolValue(external)
                this["IsTextSubtitleStream"] = BoolValue(!(value["is_bitmap"].asBoolean() ?: false))
                val subtitleId = value["guid"].asString()
                if (external && subtitleId != null) runCatching { FeiniuApiHelper.buildUrl(base, "/v/api/v1/subtitle/dl/${FeiniuApiHelper.percentEncode(subtitleId)}") }.getOrNull()?.let {
                        this["DeliveryUrl"] = JsonString(it)
                        this["SupportsExternalStream"] = BoolValue(true)
                    }
            }
        }
        return mapped.let(::JsonObject)
    }

    /**
     * Throws IllegalArgumentException for a null path, an unparseable URI (which gives an empty
     * path), no matching configured origin, an empty id, or a path not ending in
     * /api/v1/subtitle/dl/<id>. For example, ".../v/api/v1/subtitle/dl/abc" gives the id "abc".
     */
    fun parseSubtitleRef(subtitlePath: String?, configured: List<String>): SubtitleOrigin {
        if (subtitlePath == null) throw IllegalArgumentException("Invalid Feiniu subtitle")
        val path = runCatching { URI(subtitlePath).path }.getOrNull().orEmpty()
        val subtitleId = path.substringAfterLast('/')
        val origin = FeiniuApiHelper.pickBestCandidate(subtitlePath, configured)
        return if (origin == null || subtitleId.isEmpty() || !path.endsWith("/api/v1/subtitle/dl/$subtitleId")) throw IllegalArgumentException("Invalid Feiniu subtitle") else SubtitleOrigin(subtitleId, origin)
    }

    // Seconds to 100-ns ticks; null when missing, negative or too large
    private fun Double?.toTicks(): JsonValue = this?.takeIf { abs(it) <= Double.MAX_VALUE && it >= 0 && it < 9.223372036854775E11 }?.let { LongValue((it * 10_000_000).toLong()) } ?: NullValue.instance

    /**
     * The type is forced to CollectionFolder. A poster from posters replaces ImageTags, and a
     * category of "movie" in any case maps to "movies". Unlisted categories leave CollectionType
     * unset.
     */
    fun mapCollectionFolder(value: JsonValue, serverId: String): JsonObject {
        var mapped = mapItem(value, serverId, "CollectionFolder")
        value["posters"].asArray()?.firstNotNullOfOrNull { it.asString() }?.let { tag ->
            mapped = mapped.put(JsonObject(mapOf("Primary" to JsonString(tag))), "ImageTags")
        }
        mapped = when (value["category"].asString()?.lowercase()) {
            "movie" -> mapped.put(JsonString("movies"), "CollectionType")
            "" -> mapped.put(JsonString("tvshows"), "CollectionType")
            else -> mapped
        }
        return mapped
    }
}
