/*
 * Acts as a process-wide bridge between Emby-style requests and the media server's API. It keeps
 * shared maps for registered sessions, pending stop jobs, cached episode lists, cached season
 * parents and recorded playbacks, and every method here touches those maps only inside
 * synchronized(lock). The playback path has a fixed order. resolvePlayback fetches play info, the
 * stream list and a stream, and returns a PlaybackPreparation. resolvePlaybackInfo turns that
 * preparation into MediaSources and records Playback entries under "sessionId|mediaSourceId".
 * reportPlaybackProgress reads those entries back, and on stop removeByPrefix drops them and quits
 * their links. queryItems translates Emby query parameters into search, list, favorite or person
 * requests.
 */
package app.media2

import app.emby.EmbyClient
import app.emby.PlaybackReporter
import app.emby.PlaybackSession
import app.media.CodedException
import app.media.FeiniuRequestContext
import java.net.URI
import java.net.URLDecoder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object ConnectionProvider {
    /**
     * One monitor guards all five maps. None of the synchronized blocks below contains a suspend
     * call, so the lock is never held across a suspension.
     */
    private val lock = Any()
    /**
     * SupervisorJob keeps one failed stop report from cancelling the other stop jobs in this
     * scope. Dispatchers.IO runs those network reports off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Active sessions keyed by "serverId|sessionId".
    val sessions = LinkedHashMap<String, PlaybackSession>()

    // Running stop jobs, so a session is only stopped once at a time.
    val pendingStops = LinkedHashMap<String, Deferred<*>>()
    /**
     * Episode lists keyed by cacheKey() plus "|" plus the season guid, each stored with its write
     * time. Entries are valid for TV_ITEMS_TTL_MILLIS.
     */
    val cache = mutableMapOf<String, Timed>()
    /**
     * Resolved season parent guids keyed by cacheKey() plus "|" plus the guid that was looked up.
     * Entries are valid for TV_PARENT_TTL_MILLIS.
     */
    val pending = mutableMapOf<String, Timed>()

    /**
     * Playback records keyed "sessionId|mediaSourceId". putEntry writes them,
     * reportPlaybackProgress checks ownership against them, and removeByPrefix drains them. Their
     * count is the one compared with 64 before a new playback starts.
     */
    val activeSessions: LinkedHashMap<
            String,
            Playback
            > =
        LinkedHashMap()
    var client: EmbyClient? = null

    /**
     * Writes the direct-stream URL, its required headers and the HLS flag onto p. put takes the
     * value first and the key second, and the chained calls work because each put returns a
     * JsonObject.
     */
    fun buildDirectStream(p: JsonObject, u: MediaLocation): JsonObject =
        p
            .put(JsonString(u.url), "DirectStreamUrl")
            .put(
                JsonObject(u.headers.mapValues { (_, v) -> JsonString(v) }),
                "RequiredHttpHeaders"
            )
            .put(BoolValue(u.isHls), "XFeiniuDirectHLS")

    // '+' is kept literal instead of being decoded to a space; on failure the input is returned as is.
    fun decodeUrl(s: String): String = runCatching {
        // For example, "a%20b+c" becomes "a b+c". A malformed escape such as "%zz" makes
        // URLDecoder throw IllegalArgumentException, and runCatching then yields the original
        // string.
        URLDecoder.decode(
            s.replace("+", "%2B"),
            "UTF-8"
        )
    }.getOrDefault(s)

    /**
     * Passes true as the last constructor argument, whereas the InvalidResponseException instances
     * thrown directly in this object pass false.
     */
    fun createError(message: String): InvalidResponseException {
        return InvalidResponseException(null, message, true)
    }

    suspend fun mapItemsWithGenres(items: List<JsonValue>, context: FeiniuRequestContext): List<JsonObject> {
        // The genre table is only fetched when at least one item has genres.
        val genreMap = if (items.any { it.get("genres")?.asArray()?.isEmpty() == false }) {
            MediaRepository.instance().loadGenreMap(context)
        } else emptyMap()

        // Items are mapped one after another. An episode that lacks grand_guid costs a season
        // lookup, unless that lookup is already held in pending.
        return items.map { item ->
            val grandGuid = item.get("grand_guid")?.asString()
            val parentGuid = item.get("parent_guid")?.asString()
            // Episodes without a grand_guid get it resolved through their season.
            val effectiveGrandGuid = if (
                item.get("type")?.asString() == "Episode" &&
                grandGuid == null &&
                parentGuid != null
            ) {
                // If the lookup does not return a Season with a parent, this call throws
                // InvalidResponseException, and that fails the whole list.
                loadSeasonParentGuid(parentGuid, context)
            } else grandGuid
            val mapped = ItemMapper2.mapItem(
                value = item,
                serverId = context.serverId,
                parentSeriesId = effectiveGrandGuid
            )
            // Genre ids are read as longs and looked up in genreMap, and ids the map does not know
            // are dropped. For example, [3, 99] with a map of {3: "Drama"} gives ["Drama"]. An
            // item without a genres array gets no Genres field, and both branches yield mapped.
            val genresArray = item.get("genres")?.asArray()
            if (genresArray != null) {
                mapped.put(
                    JsonArray(genresArray.mapNotNull { g ->
                        genreMap[g.asLong()]?.let(::JsonString)
                    }),
                    "Genres"
                )
            } else mapped
        }
    }
    // Resolves the playback info for an item: orders the media sources, picks the streams,
    // builds the playback request and sends it, then records the session.
    suspend fun resolvePlaybackInfo(
        requestedMediaSourceId: String,
        rawJson: JsonValue,
        prep: PlaybackPreparation,
        sessionId: String
    ): JsonObject {
        val requestContext: FeiniuRequestContext = prep.context
        val itemInfo: JsonValue = prep.info
        val detail: JsonValue = prep.streams
        val files = detail["files"].requireArray()
        // Falls back to the requested media source id when the play info carries no guid.
        val resolvedId = itemInfo["guid"].asString() ?: requestedMediaSourceId
        val selectedGuid = prep.selected
        // The selected file comes first, the others keep their order.
        val orderedSources: List<JsonValue> = files.filter { it["guid"].asString() == selectedGuid } +
            files.filter { it["guid"].asString() != selectedGuid }
        // shouldTranscodeOriginal is true only for non-local playback when the context prefers
        // transcoding or the request forces it. For example, forced=true with local=true gives
        // false, because local playback overrides both.
        val rawModeDecision: Boolean = rawJson["feiniuforcetranscoding"].asBoolean() == true
        val resolverIsLocal: Boolean = rawJson["feiniulocalplayback"].asBoolean() == true
        val shouldTranscodeOriginal = !resolverIsLocal && (requestContext.prefersTranscoding || rawModeDecision)
        // A non-empty mediasourceid makes the loop skip every other file. If it matches no file,
        // mediaSources stays empty and the check after the loop throws.
        val prioritizedSourceId = rawJson["mediasourceid"].asString()?.takeIf { it.isNotEmpty() }
        val mediaSources = ArrayList<JsonObject>()

        for (mediaSource in orderedSources) {
            // A single file without a guid aborts the whole response rather than being skipped.
            val sourceId = mediaSource["guid"].asString()?.takeIf { it.isNotEmpty() }
                ?: throw InvalidResponseException(null, "media source", false)
            if (prioritizedSourceId != null && prioritizedSourceId != sourceId) continue
            // Only the selected file can count as playback, and only when the request sets
            // isplayback.
            val isPlayback = rawJson["isplayback"].asBoolean() == true && sourceId == selectedGuid
            // Only the selected file has resolved stream data. Every other file gets an empty
            // object, so the lookups below fall back to the per-file lists in detail.
            val streamInfo: JsonValue = if (sourceId == selectedGuid) prep.resolved else JsonObject(mapOf())
            val fileStream: JsonValue =
                if (streamInfo["file_stream"].asObject() != null) streamInfo["file_stream"] else mediaSource
            val videoStreams = (detail["video_streams"].asArray() ?: emptyList())
                .filter { it["media_guid"].asString() == sourceId }
            // The video stream is chosen in this order: the resolved video_stream, then the stream
            // matching the item's video_guid, then this file's first stream, then an empty object.
            val videoStream: JsonValue = if (streamInfo["video_stream"].asObject() == null) {
                videoStreams.firstOrNull { it["guid"].asString() == itemInfo["video_guid"].asString() }
                    ?: videoStreams.firstOrNull()
                    ?: JsonObject(mapOf())
            } else {
                streamInfo["video_stream"]
            }
            val audioStreams: List<JsonValue> = streamInfo["audio_streams"].asArray()
                ?: (detail["audio_streams"].asArray() ?: emptyList()).filter { it["media_guid"].asString() == sourceId }
            val subtitleStreams: List<JsonValue> = streamInfo["subtitle_streams"].asArray()
                ?: (detail["subtitle_streams"].asArray() ?: emptyList()).filter { it["media_guid"].asString() == sourceId }
            // The audio stream is chosen in this order: the stream matching audio_guid, then the
            // is_default stream, then the first one. It is null when the file has no audio, and an
            // empty guid string is then sent instead.
            val audioStream: JsonValue? =
                audioStreams.firstOrNull { it["guid"].asString() == itemInfo["audio_guid"].asString() }
                    ?: audioStreams.firstOrNull { it["is_default"].asBoolean() == true }
                    ?: audioStreams.firstOrNull()
            var source: JsonObject = ItemMapper2.mapMediaSource(
                fileStream,
                videoStream,
                audioStreams,
                subtitleStreams,
                requestContext.base,
                requestContext.token,
                requestContext.userAgent,
                audioStream?.get("guid")?.asString()
            ).put(JsonString(sourceId), "Id")
            val fileGuid = fileStream["guid"].asString()?.takeIf { it.isNotEmpty() }
                ?: throw InvalidResponseException(null, "media source", false)
            // Files that were not selected get only mapped metadata: no direct link, no transcode
            // and no recorded session.
            if (sourceId != selectedGuid) {
                mediaSources.add(source)
                continue
            }

            if (isPlayback) {
                // The count covers recorded playbacks from every session, and the limit is applied
                // only to playback requests.
                val activeCount = synchronized(lock) { activeSessions.size }
                if (activeCount >= 64) {
                    throw createError("too many active playback sessions")
                }
            }
            val audioIndex: Long? = itemInfo["direct_link_audio_index"].asLong()
            // The direct link is always built for the selected file. The transcoding variant is
            // requested only for a playback that should transcode.
            val directStream = ItemMapper2.resolveDirectLink(
                streamInfo,
                fileGuid,
                requestContext.base,
                requestContext.token,
                requestContext.userAgent,
                isPlayback && shouldTranscodeOriginal,
                audioIndex
            )
            source = buildDirectStream(source, directStream)
            var playLink: String? = null
            // The empty fallback video object has no guid, so a file with no usable video stream
            // skips the transcode request.
            if (isPlayback && shouldTranscodeOriginal && videoStream["guid"].asString() != null) {
                val codec = videoStream["codec_name"].asString() ?: ""
                val profile = videoStream["profile"].asString()
                // rext forces h264 whatever the codec. Otherwise hevc, av1, vp8 and vp9 map to
                // hevc and everything else maps to h264. For example, av1 with profile main gives
                // hevc, and hevc with profile rext gives h264.
                val videoEncoder = if (profile == "rext") {
                    "h264"
                } else if (setOf("hevc", "av1", "vp8", "vp9").contains(codec)) {
                    "hevc"
                } else {
                    "h264"
                }
                var response: JsonValue? = null
                try {
                    // For example, 95,000,000 start ticks become startTimestamp 9, since integer
                    // division truncates. Negative or missing ticks become 0.
                    val body = JsonObject(mapOf(
                        "media_guid" to JsonString(fileGuid),
                        "video_guid" to videoStream["guid"],
                        "audio_guid" to JsonString(audioStream?.get("guid")?.asString() ?: ""),
                        "subtitle_guid" to JsonString(""),
                        "video_encoder" to JsonString(videoEncoder),
                        "audio_encoder" to JsonString("aac"),
                        "resolution" to videoStream["resolution_type"],
                        "bitrate" to videoStream["bps"],
                        // Start position in ticks converted to seconds.
                        "startTimestamp" to LongValue(
                            (rawJson["starttimeticks"].asLong() ?: 0L).coerceAtLeast(0L) / 10000000
                        ),
                        "channels" to LongValue(2L),
                        "forced_sdr" to LongValue(0L)
                    ))
                    response = requestContext.execute(PlayEndpoint.instance, HttpMethod.POST, body = body)
                } catch (error: InvalidResponseException) {
                    // Error code 8192 falls back to the direct stream unless transcoding is forced.
                    if (error.code != 8192 || rawModeDecision) throw error
                    // On the tolerated error, response stays null, which leads to the plain
                    // direct-link branch below. ensureActive throws if the coroutine was cancelled
                    // during the failed call.
                    requestContext.validateCurrent()
                    coroutineContext.ensureActive()
                }

                if (response != null) {
                    // A missing or empty play_link counts as an invalid response from the play
                    // endpoint.
                    val link = response["play_link"].asString()?.takeIf { it.isNotEmpty() }
                        ?: throw InvalidResponseException(null, "/v/api/v1/play/play", false)
                    playLink = link
                    putEntry(
                        sessionId,
                        sourceId,
                        Playback(
                            requestContext.sessionKey(),
                            requestContext.base,
                            requestedMediaSourceId,
                            resolvedId,
                            fileGuid,
                            videoStream,
                            audioStream?.get("guid")?.asString() ?: "",
                            "",
                            link,
                            requestContext.withResolvedSend()
                        )
                    )
                    requestContext.validateCurrent()
                    coroutineContext.ensureActive()
                    val baseUrl = requestContext.base
                    // Only links on the server's own origin are accepted.
                    val transcodingUrl: String = (if (!link.startsWith("//")) {
                        val baseUri = runCatching { URI(baseUrl) }.getOrNull()
                        if (baseUri != null) {
                            if (link.startsWith("/v/")) {
                                val linkUri = runCatching { URI(link) }.getOrNull()
                                if (linkUri != null) {
                                    val builtUrl = runCatching {
                                        FeiniuApiHelper.buildUrl(baseUrl, linkUri.rawPath ?: "")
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
                    // These fields advertise the HLS transcode as a TS stream at the validated
                    // URL.
                    source = source.put(JsonString(transcodingUrl), "TranscodingUrl")
                        .put(JsonString("ts"), "TranscodingContainer")
                        .put(JsonString("hls"), "TranscodingSubProtocol")
                        .put(BoolValue(true), "SupportsTranscoding")
                    // When transcoding is forced, direct play and direct stream are switched off,
                    // which leaves the transcoding URL as the only playback route.
                    if (rawModeDecision) {
                        source = source.put(BoolValue(false), "SupportsDirectPlay")
                            .put(BoolValue(false), "SupportsDirectStream")
                    }
                } else {
                    // This replaces the fields set earlier, which may have come from the
                    // transcoding variant of the direct link, with the non-transcoding link.
                    source = buildDirectStream(
                        source,
                        ItemMapper2.resolveDirectLink(
                            streamInfo,
                            fileGuid,
                            requestContext.base,
                            requestContext.token,
                            requestContext.userAgent,
                            false,
                            audioIndex
                        )
                    )
                }
            }
            if (isPlayback) {
                // Uses the same key as the entry written inside the transcode branch. This entry
                // is written last, and it carries playLink, which is null when no transcode link
                // was obtained.
                putEntry(
                    sessionId,
                    sourceId,
                    Playback(
                        requestContext.sessionKey(),
                        requestContext.base,
                        requestedMediaSourceId,
                        resolvedId,
                        fileGuid,
                        videoStream,
                        audioStream?.get("guid")?.asString() ?: "",
                        "",
                        playLink,
                        requestContext.withResolvedSend()
                    )
                )
            }
            // The selected file is added first and the others follow in file order, because
            // orderedSources puts the selected file at the front.
            mediaSources.add(source)
        }

        // The list is empty when detail lists no files or when the requested mediasourceid matched
        // none of them.
        if (mediaSources.isEmpty()) {
            throw InvalidResponseException(null, "media source", false)
        }

        val body = JsonObject(mapOf(
            "MediaSources" to JsonArray(mediaSources),
            jsonEntry(sessionId, "PlaySessionId"),
            jsonEntry(selectedGuid, "XFeiniuSelectedMediaSourceId"),
            "XFeiniuPlaybackDomain" to JsonString(requestContext.base)
        ))

        return body
    }


    // ---------------------------------------------------------------
    // Query constants
    // ---------------------------------------------------------------
    private const val SORT_ASC = "ASC"
    private const val SORT_DESC = "DESC"

    // ---------------------------------------------------------------
    // Query items (ids, search, filters)
    // ---------------------------------------------------------------
    suspend fun queryItems(params: JsonObject, client: FeiniuRequestContext): JsonValue {
        // Reject unsupported watch history queries
        val sortBy = params.get("sortby").asString()
        if ((sortBy?.contains("DatePlayed") == true) || (params.get("isplayed").asBoolean() == true)) {
            throw createError("ordered watch history")
        }

        // A negative startindex becomes 0. limit defaults to 50 and is clamped to the range 1 to
        // 200, so 500 becomes 200 and 0 becomes 1.
        val startIndex = ((params.get("startindex").asLong() ?: 0L).coerceAtLeast(0L)).toInt()
        val limit = (params.get("limit").asLong() ?: 50L).coerceIn(1L, 200L).toInt()

        // Items requested by id (at most 50)
        params.get("ids").asString()?.let { idsStr ->
            val tconst = idsStr.split(',').filter { it.isNotEmpty() }.take(50)
            val items = tconst.map { MediaRepository.instance().loadItemDetails(it, client) }
            return ItemMapper2.buildItemsResult(items = items)
        }

        // Search
        val search = params.get("searchterm").asString() ?: params.get("anyprovideridequals").asString()
        if (search != null) {
            // For example, "Tmdb.12345" gives "12345". When both parameters are present, the
            // provider id becomes the query and also filters the results.
            val tmdbId = params.get("anyprovideridequals").asString()?.split('.')?.lastOrNull()
            val q = tmdbId ?: search
            // Only a CodedException with code 404 or 405 leads to the POST retry, and every other
            // error propagates.
            val arr = try {
                client.execute(SearchListEndpoint.instance, query = mapOf("q" to q)).requireArray()
            } catch (e: CodedException) {
                // Fall back to a POST search when GET is not available
                if (e.code != 404 && e.code != 405) throw e
                val body = JsonObject(mapOf(jsonEntry(q, "q")))
                client.execute(SearchListEndpoint.instance, HttpMethod.POST, body = body).requireArray()
            }

            val searchTypes = (params.get("includeitemtypes").asString() ?: "Movie,Series")
                .split(',')
                .filter { it.isNotEmpty() }
            // Filtering and paging both happen in memory, so the reported total is the number of
            // items left after filtering, before drop and take.
            val found = mapItemsWithGenres(arr, client).filter { item ->
                (searchTypes.isEmpty() || searchTypes.contains(item.get("Type").asString() ?: "")) &&
                    (tmdbId == null || item.get("ProviderIds").get("Tmdb").asString() == tmdbId)
            }
            return ItemMapper2.buildItemsResult(found.size, found.drop(startIndex).take(limit))
        }

        // Regular queries
        val sortType = if (params.get("sortorder").asString() == "Ascending") SORT_ASC else SORT_DESC

        // Only the first sort key counts. Missing sortby sorts by create_time, and any unlisted
        // key throws.
        val sortColumn = when (params.get("sortby").asString()?.split(',')?.firstOrNull()) {
            "SortName", "Name" -> "sort_title"
            "ProductionYear", "PremiereDate" -> "release_date"
            "CommunityRating" -> "vote_average"
            "DateCreated", null -> "create_time"
            else -> throw createError("sort: ${params.get("sortby").asString() ?: ""}")
        }

        // Server pages are 1-based with page_size equal to limit. For example, startIndex 30 with
        // limit 20 requests page 2, which holds items 20 to 39.
        var query = JsonObject(
            mapOf(
                "page" to LongValue((startIndex / limit + 1).toLong()),
                "page_size" to LongValue(limit.toLong()),
                "exclude_grouped_video" to LongValue(1L),
                jsonEntry(sortType, "sort_type"),
                "sort_column" to JsonString(sortColumn),
            )
        )

        // Parent handling: ancestor when the parent is a top-level entry, else direct parent
        val parentId = params.get("parentid").asString()
        if (parentId != null && parentId.isNotEmpty()) {
            val parents = MediaRepository.instance().loadCachedItems(client, false)
            // The parent is matched against the cached top-level items: a match filters by
            // ancestor_guid, and anything else filters by parent_guid.
            val parentKey = if (parents.any { it.get("guid").asString() == parentId }) {
                "ancestor_guid"
            } else {
                "parent_guid"
            }
            query = query.put(JsonString(parentId), parentKey)
        }

        // Media type filter
        val mediaTypes = (params.get("includeitemtypes").asString() ?: "Movie,Series")
            .split(',')
            .filter { it.isNotEmpty() }
            .map { if (it == "Series") "TV" else it }

        var tags = JsonObject(mapOf("type" to JsonArray(mediaTypes.map { JsonString(it) })))

        // Genre filter
        params.get("genres").asString()?.let { g ->
            val genre_id = MediaRepository.instance().loadGenreMap(client).entries.firstOrNull { it.value == g }?.key
                ?: throw createError("genre")
            tags = tags.put(LongValue(genre_id), "genres")
        }

        // Year filter is not supported
        if (params.get("years").asString() != null) {
            throw createError("year filter")
        }

        var request = query.put(tags, "tags")
        val favoritesOnly = params.get("filters").asString()?.contains("IsFavorite") == true

        // Items of a single person (as actor)
        val personGuid = params.get("personids").asString()
        val endpoint: ApiEndpoint
        // The person request copies only paging and sorting, so the type, genre, parent and
        // favorite filters do not apply to it.
        if (personGuid != null) {
            request = JsonObject(
                mapOf(
                    jsonEntry(personGuid, "person_guid"),
                    jsonEntry("Actor", "job"),
                    "page" to request.get("page"),
                    "page_size" to request.get("page_size"),
                    "sort_type" to request.get("sort_type"),
                    "sort_column" to request.get("sort_column"),
                )
            )
            endpoint = PersonItemListEndpoint.instance
        } else {
            endpoint = if (favoritesOnly) FavoriteListEndpoint.instance else ItemListEndpoint.instance
        }

        val resp = client.execute(endpoint, HttpMethod.POST, body = request)
        var list = resp.get("list").requireArray()
        // A missing or negative total counts as an invalid response from the endpoint that was
        // used.
        val total = resp.get("total").asLong()?.takeIf { it >= 0L }
            ?: throw InvalidResponseException(null, endpoint.path, false)

        // The start index may fall inside a page; fetch the following page to fill the limit
        val offset = startIndex % limit
        // For example, with startIndex 30, limit 20 and total 50, the offset is 10 and page 2
        // returns 20 items. Since 20 + 30 - 10 = 40 is below 50, page 3 is fetched as well, and
        // dropping 10 then taking 20 yields items 30 to 49.
        if (offset > 0 && list.isNotEmpty() && list.size + startIndex - offset < total) {
            val nextPage = request.put(LongValue((startIndex / limit + 2).toLong()), "page")
            val next = client.execute(endpoint, HttpMethod.POST, body = nextPage)
            list = list + next.get("list").requireArray()
        }

        val items = mapItemsWithGenres(list.drop(offset).take(limit), client)
        return ItemMapper2.buildItemsResult(total.toInt(), items)
    }

    /**
     * Looks up the play info for [itemGuid], picks the media source (the requested one, the
     * server's default or the first file) and requests a stream for it.
     */
    suspend fun resolvePlayback(itemGuid: String, request: JsonObject, client: FeiniuRequestContext): PlaybackPreparation {
        val mediaSourceId = request.get("mediasourceid").asString()?.takeIf { it.isNotEmpty() }
        var playInfoBody = JsonObject(mapOf(jsonEntry(itemGuid, "item_guid")))
        if (mediaSourceId != null) {
            playInfoBody = playInfoBody.put(JsonString(mediaSourceId), "media_guid")
        }
        val playInfo = client.execute(PlayInfoEndpoint.instance, HttpMethod.POST, body = playInfoBody)
        val resolvedGuid = playInfo.get("guid").asString() ?: itemGuid
        val item = client.execute(StreamListEndpoint(resolvedGuid))
        val files = item.get("files").requireArray()
        // A requested media source id must exist among the item's files, otherwise the request
        // fails.
        if (mediaSourceId != null && files.none { it.get("guid").asString() == mediaSourceId }) {
            throw InvalidResponseException(null, "media source", false)
        }
        val defaultMediaGuid = playInfo.get("media_guid").asString()
        // The source is chosen in this order: the requested id, then the server's media_guid if it
        // is one of the files, then the first file. An empty result throws below.
        val mediaId = mediaSourceId
            ?: if (files.any { it.get("guid").asString() == defaultMediaGuid }) {
                defaultMediaGuid
            } else {
                files.firstOrNull()?.get("guid")?.asString()
            }
        val streamMediaId = mediaId?.takeIf { it.isNotEmpty() }
            ?: throw InvalidResponseException(null, "media source", false)

        val clientIp = client.clientIp
        val userAgent = client.userAgent
        // The client IP is sent as its UTF-8 bytes joined through ByteToHexFunction, and a missing
        // IP becomes an empty string.
        val streamBody = JsonObject(
            mapOf(
                "media_guid" to JsonString(streamMediaId),
                "ip" to JsonString((clientIp ?: "").toByteArray(Charsets.UTF_8).joinToString("", transform = ByteToHexFunction())),
                "level" to LongValue(1L),
                "header" to JsonObject(mapOf("User-Agent" to JsonArray(listOf(JsonString(userAgent))))),
            )
        )
        val stream = client.execute(StreamEndpoint.instance, HttpMethod.POST, body = streamBody)
        // The callback runs only after the stream request has returned without error.
        client.onPlaybackResolved.invoke()
        return PlaybackPreparation(client, playInfo, item, streamMediaId, stream)
    }

    /**
     * Keyed "serverId|sessionId", which is the prefix form that stopSessions filters on.
     */
    fun registerSession(serverId: String, sessionId: String, session: PlaybackSession) {
        synchronized(lock) {
            sessions["$serverId|$sessionId"] = session
        }
    }

    /** Stops every session of [serverId] and forgets it once its stop has finished. */
    suspend fun stopSessions(serverId: String) {
        // The keys are copied under the lock, and each session is looked up again in the loop
        // because another caller may already have removed it.
        val keys = synchronized(lock) {
            sessions.keys.filter { it.startsWith("$serverId|") }
        }
        for (key in keys) {
            val deferred = synchronized(lock) {
                val session = sessions[key]
                if (session == null) {
                    null
                } else {
                    // getOrPut reuses a stop job that is already running for the key, so
                    // concurrent callers await one shared report instead of sending duplicates.
                    pendingStops.getOrPut(key) { scope.async { PlaybackReporter.reportStop(session, session.progress) } }
                }
            } ?: continue
            try {
                // NonCancellable makes a cancelled caller still wait for the report, so that the
                // maps are cleaned up only after it has finished.
                withContext(NonCancellable) { deferred.await() }
                synchronized(lock) {
                    sessions.remove(key)
                    pendingStops.remove(key)
                }
            } catch (t: Throwable) {
                // Removes only this caller's own job, and leaves any newer job in place. The
                // session stays in sessions, so a later call can retry the stop.
                synchronized(lock) {
                    if (pendingStops[key] === deferred) {
                        pendingStops.remove(key)
                    }
                }
                throw t
            }
        }
    }
    suspend fun reportPlaybackProgress(progress: JsonObject, stopped: Boolean, context: FeiniuRequestContext) {
        val sessionId = progress["playsessionid"].asString()
        val mediaSourceId = progress["mediasourceid"].asString()

        // Looks up the entry that resolvePlaybackInfo recorded under
        // "playsessionid|mediasourceid".
        val session = if (sessionId != null && mediaSourceId != null) synchronized(lock) {
            activeSessions["$sessionId|$mediaSourceId"]
        } else null

        // The caller must own the recorded playback: its scope must equal the caller's
        // sessionKey(), and the recorded requested item must equal the reported itemid. A missing
        // session id or missing entry fails in the same way.
        if (sessionId == null || session == null || session.scope != context.sessionKey() || session.requestedItem != progress["itemid"].asString() ) {
            throw ApiStateException("Feiniu playback session not owned")
        }
        try {
            // The play record goes to the domain recorded with the playback, not to the caller's
            // current domain.
            val ownerContext = context.withOwnerDomain(session.ownerDomain)

            // Position ticks are reduced to whole seconds
            val nowSeconds = (progress["positionticks"].asLong() ?: 0L).coerceAtLeast(0L) / 10_000_000

            val duration = (session.video["duration"].asDouble() ?: 0.0).coerceAtLeast(0.0)
            // A negative or missing duration becomes 0. Values at or above 9.223372036854776E18
            // are rejected here, because they lie beyond what toLong can represent.
            if (duration >= 9.223372036854776E18) {
                throw InvalidResponseException(null, "duration", false)
            }
            val body = JsonObject(mapOf(
                "item_guid" to JsonString(session.item),
                "media_guid" to JsonString(session.media),
                "video_guid" to session.video["guid"],
                "audio_guid" to JsonString(session.audio ),
                "subtitle_guid" to JsonString(""),
                "resolution" to session.video["resolution_type"],
                "bitrate" to session.video["bps"],
                "ts" to LongValue(nowSeconds),
                "duration" to LongValue(duration.toLong()),
                "play_link" to JsonString(session.link ?: sessionId),
                "device_id" to JsonString(context.deviceId),
                "direct_link_audio_index" to LongValue(-1),
                "lan" to JsonString("zh-CN"),
                "device_name" to JsonString("MelreLio"),
            ))
            ownerContext.execute(
                PlayRecordEndpoint.instance,
                HttpMethod.POST,
                body = body
            )
            context.validateCurrent()
        } catch (e: Throwable) {
            // Clean up session record on stop, keeping the original failure
            if (stopped) {
                // runCatching keeps a cleanup failure from replacing the original error e.
                runCatching { removeByPrefix(sessionId) }
            }
            throw e
        }
        // Clean up session record on stop
        if (stopped) {
            // Removes the entries for every media source recorded under this play session, not
            // only the reported one.
            removeByPrefix(sessionId)
        }
    }

    suspend fun loadItems(seasonGuid: String, api: FeiniuRequestContext, cached: Boolean): List<JsonValue> {
        // The key combines the context's cacheKey() with the season guid, so different contexts
        // never share cached lists.
        val cacheKey = api.cacheKey() + "|" + seasonGuid
        if (cached) {
            synchronized(lock) {
                // return is a non-local return from loadItems that happens inside the lock. The
                // stored value is cast back to List<JsonValue>.
                cache[cacheKey]
                    ?.takeIf { System.currentTimeMillis() - it.date < TV_ITEMS_TTL_MILLIS }
                    ?.let { return it.value as List<JsonValue> }
            }
        }

        // The fetch runs outside the lock, so concurrent misses may each fetch the list, and the
        // last writer's list stays cached.
        val items = api.execute(EpisodeListEndpoint(seasonGuid)).requireArray()
        synchronized(lock) {
            // Every write purges expired entries first. If 128 or more remain, the whole map is
            // cleared before the new entry is stored.
            cache.entries.removeAll { System.currentTimeMillis() - it.value.date >= TV_ITEMS_TTL_MILLIS }
            if (cache.size >= MAX_RESCUE_CACHE_ENTRIES) cache.clear()
            cache[cacheKey] = Timed(
                date = System.currentTimeMillis(),
                value = items,
            )
        }
        return items
    }

    /**
     * Called with an episode's parent_guid. A response is accepted only if it echoes that guid, is
     * of type Season and has a non-empty parent_guid. In every other case it throws and nothing is
     * cached.
     */
    suspend fun loadSeasonParentGuid(episodeGuid: String, api: FeiniuRequestContext): String {
        val cacheKey = api.cacheKey() + "|" + episodeGuid
        synchronized(lock) {
            pending[cacheKey]
                ?.takeIf { System.currentTimeMillis() - it.date < TV_PARENT_TTL_MILLIS }
                ?.let { return it.value as String }
        }

        val item = api.execute(ItemKey(episodeGuid))
        val parentGuid = item.get("parent_guid").asString()
        if (
            item.get("guid").asString() == episodeGuid &&
            item.get("type").asString() == "Season" &&
            !parentGuid.isNullOrEmpty()
        ) {
            synchronized(lock) {
                pending.entries.removeAll { System.currentTimeMillis() - it.value.date >= TV_PARENT_TTL_MILLIS }
                // Uses the same purge-then-clear bound as the episode cache, but with the longer
                // parent TTL.
                if (pending.size >= MAX_RESCUE_CACHE_ENTRIES) pending.clear()
                pending[cacheKey] = Timed(
                    date = System.currentTimeMillis(),
                    value = parentGuid,
                )
            }
            return parentGuid
        }
        throw InvalidResponseException(null, "season", false)
    }

    suspend fun sendItemUpdate(
        isFavorite: Boolean,
        guid: String,
        itemGuid: String,
        api: FeiniuRequestContext,
    ): JsonObject {
        val endpoint = if (isFavorite) FavoriteItemEndpoint.instance else WatchedItemEndpoint.instance
        // guid "DELETE" selects DELETE for either endpoint. Otherwise favorites use PUT and
        // watched marks use POST.
        val method = when {
            guid == "DELETE" -> HttpMethod.DELETE
            isFavorite -> HttpMethod.PUT
            else -> HttpMethod.POST
        }
        api.execute(endpoint, method, body = JsonObject(arrayOf(jsonEntry(itemGuid, "item_guid")).toMap()))
        // Clears every cached episode list, so later loadItems calls refetch them. The season
        // parent cache is kept.
        synchronized(lock) { cache.clear() }
        return JsonObject(emptyMap())
    }

    // Records a playback under "sessionId|mediaSourceId", the key reportPlaybackProgress reads.
    private fun putEntry(sessionId: String, mediaSourceId: String, playback: Playback) {
        synchronized(lock) {
            activeSessions["$sessionId|$mediaSourceId"] = playback
        }
    }

    /** Forgets every playback recorded for [prefix] and asks the server to quit its play links. */
    suspend fun removeByPrefix(prefix: String) {
        // Entries are removed under the lock before any network call, and they are not restored if
        // a quit call fails.
        val removed = synchronized(lock) {
            val keys = activeSessions.keys.filter { it.startsWith("$prefix|") }
            keys.mapNotNull { activeSessions.remove(it) }
        }
        var failure: Throwable? = null
        // Every removed playback gets its quit call even after an earlier one fails. Only the
        // first failure is rethrown, and only after the loop.
        for (playback in removed) {
            try {
                QuitMediaLambda(playback).invoke()
            } catch (t: Throwable) {
                if (failure == null) failure = t
            }
        }
        failure?.let { throw it }
    }

    /**
     * Episode lists expire after 120 seconds and season parents after 300 seconds.
     */
    private const val TV_ITEMS_TTL_MILLIS = 120_000L
    private const val TV_PARENT_TTL_MILLIS = 300_000L
    /**
     * The size checked after each purge. Reaching it empties the whole map rather than evicting
     * single entries.
     */
    private const val MAX_RESCUE_CACHE_ENTRIES = 128
}
