/*
 * Talks to a media server of type EMBY, JELLYFIN or FEINIU. It builds the base URL, auth headers
 * and API paths, sends requests, and puts together ordered lists of playback URLs, each with its
 * own headers. Scheme, host, port, connectConfig and session are set when the client is built, and
 * nearly every method reads the session to build headers, query tokens or cache keys. request()
 * sends FEINIU calls to ItemRepository through sendRequest, and sends other calls to
 * executeRequest over the shared OkHttp clients. getStreamRequests merges static stream, direct
 * stream and remote file URLs in an order chosen by server type, purpose and the source's flags.
 */
package app.emby

import android.os.Build
import app.data.model.LoginException
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.media2.FeiniuApiHelper
import app.media.FeiniuRequestContext
import app.media.ItemRepository
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.ui.actor.CastMatcher
import app.model.MediaSourceUtils
import com.melrelio.app.service.emby.isJellyfinCompatible
import java.net.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Many of the public getters below pass this client to helper objects such as ResumeItemsLoader,
 * so the session and connectConfig set here also govern those calls.
 */
class EmbyClient(
    internal val type: MediaSourceType,
    private val scheme: String,
    val host: String,
    val port: String
) {
    /**
     * One Gson instance serializes both the JSON request bodies in executeRequest and the merged
     * FEINIU query in sendRequest.
     */
    val gson = Gson()
    /**
     * A new random id is made lazily for each client instance, so two clients for the same server
     * report different device ids in the auth header and in static stream queries.
     */
    val deviceId by lazy { UUID.randomUUID().toString() }
    /**
     * Holds the login result; null means unauthenticated, and every header builder checks this
     * field when it runs.
     */
    var session: AuthenticateByName? = null
    var auth: AuthenticateByName?
        get() = session
        set(value) { session = value }
    /**
     * Starts from the constructor values with every other field null. A null disableProxy selects
     * defaultClient, and a null playbackUrlPreference counts as any value other than "stream".
     */
    var connectConfig: EmbyConnectConfig = EmbyConnectConfig(scheme, host, port, null, null, null, null, null, null, null)

    /** Which kind of media server this client talks to. */
    val serverType: MediaSourceType
        get() = type

    /**
     * parseConnectConfig is called once for each primary argument. If it returns null, the
     * fallbacks are scheme http, an empty host and port 8096. A type code it does not recognise
     * maps to EMBY through serverTypeOf.
     */
    constructor(playerSource: PlayerSource) : this(
        type = serverTypeOf(playerSource.type),
        scheme = playerSource.parseConnectConfig()?.scheme ?: "http",
        host = playerSource.parseConnectConfig()?.host ?: "",
        port = playerSource.parseConnectConfig()?.port ?: "8096"
    ) {
        playerSource.parseConnectConfig()?.let { connectConfig = it }
        playerSource.parseAuthConfig()?.let { session = it }
        // This must run after session is assigned, because refreshSessionCache does nothing while
        // session is null.
        refreshSessionCache()
    }

    /**
     * Publishes this client's headers and token into HeaderBuilder.entries, keyed by the host key
     * of baseUrl. It returns without writing when there is no session, when the type is neither
     * EMBY nor a Jellyfin API type, or when baseUrl does not parse (for example with an empty
     * host). Headers are built before the lock is taken.
     */
    fun refreshSessionCache() {
        val auth = session ?: return
        val domain = baseUrl
        val headers = getHeaders()
        val token = auth.accessToken
        synchronized(HeaderBuilder) {
            if (type != MediaSourceType.EMBY && !MediaSourceUtils.isJellyfinApi(type)) {
                return
            }
            val key = domain.toHttpUrlOrNull()?.let { HeaderBuilder.hostKey(it) } ?: return
            HeaderBuilder.entries[key] = SessionHeaders(
                domain.trimEnd(*charArrayOf()),
                type == MediaSourceType.FEINIU,
                token,
                headers
            )
        }
    }

    /**
     * Candidate files are originalDirectStreamUrl, then path, each trimmed and kept only if OkHttp
     * parses it as an absolute http(s) URL. A path such as /media/a.mkv is therefore dropped. File
     * protocol sources and sources that require opening give no candidates. Session headers are
     * attached only to URLs that isSameServer accepts.
     */
    fun getRemoteFiles(source: EmbyMediaSource): List<PlaybackRequest> {
        val candidates = if (source.protocolType.trim().equals("File", true) || source.requiresOpening == true) {
            emptyList()
        } else {
            listOf(source.originalDirectStreamUrl, source.path)
                .mapNotNull { it?.trim()?.takeIf { url -> url.toHttpUrlOrNull() != null } }
                .distinct()
        }
        return candidates.map { url ->
            PlaybackRequest(url, buildRequestHeaders(url, source.requiredHttpHeaders, isSameServer(url)))
        }
    }

    /**
     * Posts the progress map to the sessions progress endpoint through request(), with a null play
     * session id sent as an empty string. For FEINIU, sendRequest merges the body into the query
     * JSON instead.
     */
    suspend fun reportPlayback(
        itemId: String,
        positionTicks: Long,
        isPaused: Boolean,
        playSessionId: String?
    ) = withContext(Dispatchers.IO) {
        val body = linkedMapOf<String, Any?>(
            "ItemId" to itemId,
            "PositionTicks" to positionTicks,
            "IsPaused" to isPaused,
            "PlaySessionId" to (playSessionId ?: "")
        )
        request("POST", buildApiPath("/Sessions/Playing/Progress"), body = body, action = "report playback")
    }

    /**
     * Non-Jellyfin types get the parameters unchanged, plus a PascalCase UserId when one is given.
     * Jellyfin API types get their keys renamed through COMPAT_PARAM_ALIASES, unknown keys kept,
     * insertion order kept, and userId added last. For example, {StartIndex=0, Foo=1} with user u
     * becomes {startIndex=0, Foo=1, userId=u}.
     */
    fun withUserId(userId: String? = null, parameters: Map<String, String> = emptyMap()): Map<String, String> {
        if (!isJellyfinApi()) {
            return if (userId == null) parameters else parameters + ("UserId" to userId)
        }
        val mapped = LinkedHashMap<String, String>()
        for ((key, value) in parameters) {
            mapped[COMPAT_PARAM_ALIASES[key] ?: key] = value
        }
        if (userId != null) {
            mapped[if (isJellyfinApi()) "userId" else "UserId"] = userId
        }
        return mapped
    }

    /**
     * Returns an empty list for a null or blank value. An absolute URL is used as it is; a
     * relative path is joined onto baseUrl in one or two spellings, and each result gets headers
     * chosen by isSameServer.
     */
    fun getDirectStreams(directStreamUrl: String?, source: EmbyMediaSource): List<PlaybackRequest> {
        val trimmed = directStreamUrl?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return emptyList()
        }

        val candidates = when (val remoteUrl = trimmed.takeIf { it.toHttpUrlOrNull() != null }) {
            null -> {
                if (Regex("").containsMatchIn(trimmed) || trimmed.startsWith("//")) {
                    // Protocol-relative values beginning with // are rejected rather than joined
                    // onto baseUrl.
                    return emptyList()
                }
                // A leading slash is added so that videos/1/stream and /videos/1/stream both join
                // cleanly onto baseUrl, which has no trailing slash.
                val normalized = if (trimmed.startsWith("/")) trimmed else "/$trimmed"
                when {
                    type == MediaSourceType.FEINIU -> listOf(baseUrl + normalized)
                    // Jellyfin API servers try the plain path first, then an /emby-prefixed
                    // variant unless the path already has one.
                    isJellyfinApi() -> buildList {
                        add(baseUrl + normalized)
                        if (!normalized.startsWith("/emby/")) {
                            add("$baseUrl/emby$normalized")
                        }
                    }

                    // EMBY tries the /emby-prefixed form first. For example, videos/1/stream
                    // yields base/emby/videos/1/stream and then base/videos/1/stream.
                    !normalized.startsWith("/emby/") -> listOf(
                        "$baseUrl/emby$normalized",
                        baseUrl + normalized
                    )
                    else -> listOf(baseUrl + normalized)
                }
            }

            else -> listOf(remoteUrl)
        }

        return candidates.distinct().map { url ->
            PlaybackRequest(url, buildRequestHeaders(url, source.requiredHttpHeaders, isSameServer(url)))
        }
    }

    /**
     * Always includes the port, even a scheme default, and has no trailing slash, so every joined
     * path must start with a slash. An empty host gives a string OkHttp cannot parse, which makes
     * isSameServer and refreshSessionCache bail out.
     */
    val baseUrl: String
        get() = buildString {
            // Bare IPv6 literals need brackets before a port can be appended.
            val normalizedHost = if (host.contains(":") && !host.startsWith("[") && !host.endsWith("]")) {
                "[$host]"
            } else {
                host
            }
            append(scheme)
            append("://")
            append(normalizedHost)
            append(":")
            append(port)
        }

    /**
     * For example, /Items becomes /emby/Items whenever isJellyfinApi is false, which also covers
     * FEINIU unless its type counts as Jellyfin compatible.
     */
    fun buildApiPath(path: String): String =
        (if (isJellyfinApi()) "" else "/emby") + path

    /**
     * For FEINIU, looks for a tag= segment after the first '?' (the whole path if there is no '?')
     * and lets FeiniuApiHelper resolve it. A null result falls through to the ordinary baseUrl
     * plus API path.
     */
    fun resolveStreamUrl(path: String): String {
        if (type == MediaSourceType.FEINIU) {
            val tag = path.substringAfter('?')
                .split(*charArrayOf())
                .firstOrNull { it.startsWith("tag=") }
                ?.removePrefix("tag=")
            FeiniuApiHelper.resolveUrl(baseUrl, tag)?.let { return it }
        }
        return baseUrl + buildApiPath(path)
    }

    /**
     * Builds a header of quoted key="value" fields joined by a comma and space. Only EMBY with a
     * session adds UserId, and only Jellyfin API types with a session add Token. The scheme word
     * is MediaBrowser for Jellyfin API types and Emby otherwise.
     */
    fun buildAuthHeader(auth: AuthenticateByName?): String {
        val fields = buildList {
            if (type == MediaSourceType.EMBY && auth != null) {
                add("UserId=\"${auth.user.id}\"")
            }
            add("Client=\"Orbit Android\"")
            add("Device=\"${Build.MODEL}\"")
            add("DeviceId=\"$deviceId\"")
            add("Version=\"1.0.0\"")
            if (isJellyfinApi() && auth != null) {
                add("Token=\"${auth.accessToken}\"")
            }
        }.joinToString(", ")
        val prefix = if (isJellyfinApi()) "MediaBrowser" else "Emby"
        return "$prefix $fields"
    }

    private fun isJellyfinApi(): Boolean = type.isJellyfinCompatible()

    fun getPlaybackRequests(
        itemId: String,
        source: EmbyMediaSource,
        playbackInfo: EmbyPlaybackInfo
    ): List<PlaybackRequest> {
        val requests = getStreamRequests(itemId, source, playbackInfo, ContentRenderer.PLAYBACK)
        // With the stream preference, transcoding URLs without track selection are placed ahead of
        // the normal candidates.
        val ordered = if (connectConfig.playbackUrlPreference == "stream") {
            applyStreamSelection(source, ResourceSelection.EMPTY) + requests
        } else {
            requests
        }
        // distinctBy keeps the first occurrence, so a URL present in both lists keeps its earlier
        // transcode position.
        return ordered.distinctBy { it.url }
    }

    /**
     * Static streams need a session because they carry the access token in the query. FEINIU gets
     * no static paths. The remaining order depends on whether the type is EMBY, whether purpose is
     * PLAYBACK, and the source's direct play, direct stream and requires-opening flags.
     */
    fun getStreamRequests(
        itemId: String,
        source: EmbyMediaSource,
        playbackInfo: EmbyPlaybackInfo,
        purpose: ContentRenderer
    ): List<PlaybackRequest> {
        val session = session
        val staticStreams = if (session == null) {
            emptyList()
        } else {
            val staticQuery = mapOf(
                "X-Emby-Token" to session.accessToken,
                "MediaSourceId" to source.id,
                "DeviceId" to deviceId,
                "PlaySessionId" to (playbackInfo.playSessionId ?: ""),
                "static" to "true"
            )
            // The container is pasted into the file name as it is after trimming, so an empty
            // container produces a path ending in stream. with no extension.
            val container = source.container.trim()
            val staticPaths = when {
                type == MediaSourceType.FEINIU -> emptyList()
                isJellyfinApi() -> listOf(
                    "/Videos/$itemId/stream.$container",
                    "/videos/$itemId/stream.$container"
                )
                else -> listOf(
                    "/videos/$itemId/stream.$container",
                    "/emby/videos/$itemId/stream.$container"
                )
            }
            staticPaths.map { path ->
                val url = appendQuery(baseUrl + path, staticQuery)
                // Static URLs always point at baseUrl. They get full session headers only on
                // Jellyfin API types; EMBY relies on the token in the query.
                PlaybackRequest(url, buildRequestHeaders(url, source.requiredHttpHeaders, isJellyfinApi()))
            }.distinctBy { it.url }
        }
        val directStreams = getDirectStreams(source.directStreamUrl, source)
        val remoteFiles = getRemoteFiles(source)
        // Non-EMBY branch: flags are compared to false explicitly, so a null flag counts as
        // supported.
        if (type != MediaSourceType.EMBY) {
            val supportsDirectPlay = source.supportsDirectPlay
            val supportsDirectStream = source.supportsDirectStream
            val requiresOpening = source.requiresOpening == true
            if (purpose != ContentRenderer.PLAYBACK) {
                return (remoteFiles + staticStreams + directStreams).distinctBy { it.url }
            }
            // Streams are dropped only when both flags are false. For example,
            // supportsDirectPlay=false with supportsDirectStream=null keeps streams but drops
            // remote files in the next step.
            val streams = if (supportsDirectPlay == false && supportsDirectStream == false) {
                emptyList()
            } else if (requiresOpening) {
                staticStreams + directStreams
            } else {
                directStreams + staticStreams
            }
            val files = if (supportsDirectPlay == false || requiresOpening) emptyList() else remoteFiles
            return (streams + files).distinctBy { it.url }
        }
        // For EMBY, remote files are never filtered by flags; they only move to the end for
        // playback or the front otherwise.
        val requiresOpening = source.requiresOpening == true
        return if (purpose == ContentRenderer.PLAYBACK) {
            if (requiresOpening) {
                staticStreams + directStreams + remoteFiles
            } else {
                directStreams + staticStreams + remoteFiles
            }
        } else {
            remoteFiles + staticStreams + directStreams
        }.distinctBy { it.url }
    }

    /**
     * Non-EMBY sources marked as not supporting transcoding give nothing. Otherwise the
     * transcodingUrl candidates from getDirectStreams get AudioStreamIndex and SubtitleStreamIndex
     * set, replacing any existing values, while blank ids are ignored.
     */
    fun applyStreamSelection(source: EmbyMediaSource, selection: ResourceSelection): List<PlaybackRequest> {
        if (type != MediaSourceType.EMBY && source.supportsTranscoding == false) {
            return emptyList()
        }
        return getDirectStreams(source.transcodingUrl, source)
            .map { playback ->
                if (selection.audioTrackId == null && selection.subtitleTrackId == null) {
                    return@map playback
                }
                // URLs OkHttp cannot parse are returned untouched. Headers chosen before the
                // change carry over through copy.
                val builder = playback.url.toHttpUrlOrNull()?.newBuilder() ?: return@map playback
                selection.audioTrackId?.takeIf { it.isNotBlank() }
                    ?.let { builder.setQueryParameter("AudioStreamIndex", it) }
                selection.subtitleTrackId?.takeIf { it.isNotBlank() }
                    ?.let { builder.setQueryParameter("SubtitleStreamIndex", it) }
                playback.copy(url = builder.build().toString())
            }
            .distinctBy { it.url }
    }

    /**
     * Plain GET with no query, run on the IO dispatcher because request() blocks in
     * executeRequest.
     */
    suspend fun fetchResource(path: String, action: String): String = withContext(Dispatchers.IO) {
        request("GET", path, action = action)
    }

    /**
     * Only FEINIU with a play session id calls ItemRepository.stopPlayback and returns true. Any
     * other case returns false without a network call, and exceptions from stopPlayback propagate.
     */
    suspend fun isAvailableRemotely(playbackInfo: EmbyPlaybackInfo): Boolean {
        val playSessionId = playbackInfo.playSessionId
        if (type != MediaSourceType.FEINIU || playSessionId == null) {
            return false
        }

        ItemRepository.stopPlayback(playSessionId)
        return true
    }

    /**
     * Blocking for non-FEINIU types, since executeRequest runs a synchronous OkHttp call; callers
     * in this class wrap it in the IO dispatcher. FEINIU ignores action and fallbackPath.
     */
    suspend fun request(
        method: String,
        path: String,
        query: Map<String, String> = emptyMap(),
        body: Map<String, Any?>? = null,
        action: String,
        fallbackPath: String? = null
    ): String {
        if (type == MediaSourceType.FEINIU) {
            return sendRequest(method, path, query, body)
        }
        val load: suspend (String) -> String = { requestPath ->
            executeRequest(method, requestPath, query, body, action)
        }
        // Only the exact JELLYFIN type with a fallbackPath goes through CachedRequestFetcher;
        // other Jellyfin-compatible types always load path directly.
        if (type == MediaSourceType.JELLYFIN && fallbackPath != null) {
            // The scope string joins baseUrl, user id and token with pipes, with an empty part
            // wherever the session is missing.
            val scope = "$baseUrl|${session?.user?.id ?: ""}|${session?.accessToken ?: ""}"
            return CachedRequestFetcher.fetchCached(path, fallbackPath, scope, load)
        }
        return load(path)
    }

    /**
     * Takes the session once, so token and serverId come from the same login. Without a session
     * the token is null and serverId empty. The executor lambda reads httpClient when it runs,
     * executes on IO and returns the body text or an empty string without checking the status.
     */
    internal fun buildRequestConfig(): FeiniuRequestContext {
        val activeSession = session

        return FeiniuRequestContext(
            baseUrl,
            activeSession?.accessToken,
            activeSession?.serverId.orEmpty(),
            deviceId,
            BROWSER_USER_AGENT,
            connectConfig.playbackUrlPreference == "stream",
            { request -> withContext(Dispatchers.IO) { httpClient.newCall(request).execute().use { it.body?.string().orEmpty() } } }
        )
    }

    /**
     * Query entries go in first, then body entries override any same-named key, with keys turned
     * into strings. A body that is not a Map is ignored. The whole map is sent as one JSON string.
     */
    suspend fun sendRequest(
        method: String,
        path: String,
        query: Map<String, String>,
        body: Any?
    ): String {
        val mergedQuery = LinkedHashMap<String, Any?>()
        mergedQuery.putAll(query)
        if (body is Map<*, *>) {
            body.entries.forEach { (key, value) ->
                mergedQuery[key.toString()] = value
            }
        }
        return ItemRepository.request(method, path, gson.toJson(mergedQuery), buildRequestConfig())
    }

    /**
     * A new map is returned on every call, so callers may add to or remove from it. FEINIU gets a
     * copy of the helper's headers. Other types always get Authorization, get X-Emby-Token only
     * with a session, and Jellyfin API types also get the same value as X-Emby-Authorization.
     */
    fun getHeaders(): LinkedHashMap<String, String> {
        val auth = session
        if (type == MediaSourceType.FEINIU) {
            return LinkedHashMap(FeiniuApiHelper.buildHeaders(auth?.accessToken, BROWSER_USER_AGENT, baseUrl))
        }
        val headers = linkedMapOf<String, String>()
        headers["User-Agent"] = ""
        if (auth != null) {
            val authHeader = buildAuthHeader(auth)
            headers["X-Emby-Token"] = auth.accessToken
            headers["Authorization"] = authHeader
            if (isJellyfinApi()) {
                headers["X-Emby-Authorization"] = authHeader
            }
        } else {
            val authHeader = buildAuthHeader(null)
            headers["Authorization"] = authHeader
            if (isJellyfinApi()) {
                headers["X-Emby-Authorization"] = authHeader
            }
        }
        return headers
    }

    /**
     * Only an explicit true picks proxyClient; null or false uses defaultClient. The getter is
     * read on every call, so a changed connectConfig applies to the next request.
     */
    val httpClient: OkHttpClient
        get() = if (connectConfig.disableProxy == true) proxyClient else defaultClient

    suspend fun getResumeItems(): List<EmbyItem> = ResumeItemsLoader(this).load().orEmpty()

    suspend fun getLatestItems(view: EmbyView): List<EmbyItem> = fetchLatestItemsCoroutine(this, view.id)

    suspend fun getViews(): List<EmbyView> = userViews()

    suspend fun getSystemInfo(): EmbySystemInfo = systemInfo()

    /**
     * The action object is built and invoked at once; its result is this method's result.
     */
    suspend fun setFavorite(itemId: String, favorite: Boolean) = SetFavoriteAction(this, favorite, itemId)()

    suspend fun fetchPersonItems(personId: String): List<EmbyItem> = fetchItemsByPerson(this, personId)

    /**
     * Same result as fetchPersonItems; both names are kept.
     */
    suspend fun getItemsByPerson(personId: String): List<EmbyItem> = fetchPersonItems(personId)

    suspend fun getTopCount(itemTypes: String): Int? = TotalCountLoader(this, itemTypes).load()

    suspend fun getPlayingSessionCount(): Int? = PlayingSessionCount(this).run()

    /**
     * coroutineScope supplies the scope that ItemCountsLambda receives, and it returns only after
     * the work started in that scope has finished.
     */
    suspend fun getItemCounts(): EmbyItemCounts? = kotlinx.coroutines.coroutineScope { ItemCountsLambda(this@EmbyClient)(this) }

    suspend fun getSeasons(seriesId: String): List<EmbySeason> = FetchSeasonsLambda(this, seriesId)()

    /**
     * A null result from the loader becomes a generic Exception rather than a null return.
     */
    suspend fun getItem(itemId: String): EmbyItem = ItemInfoLoader(this, itemId).load() ?: throw Exception("Item not found")

    suspend fun search(searchTerm: String) = ItemSearchRequest(this, searchTerm).fetch()

    /**
     * The caller owns the returned Response and must close it; the status is not checked here.
     * The parameters keep their PascalCase keys for every server type.
     */
    suspend fun reportPlaybackProgress(
        itemId: String,
        positionTicks: Long,
        isPaused: Boolean,
        playSessionId: String? = null
    ): Response {
        // Values are sent as strings in the query; the play session id is added only when present.
        val params = linkedMapOf("PositionTicks" to positionTicks.toString(), "IsPaused" to isPaused.toString())
        playSessionId?.let { params["PlaySessionId"] = it }
        return sendPlayingItem("POST", "/Progress", itemId, params)
    }

    suspend fun reportPlaybackStart(itemId: String, playSessionId: String?): Response {
        val params = linkedMapOf<String, String>()
        playSessionId?.let { params["PlaySessionId"] = it }
        // The start report uses the same endpoint as progress, without the /Progress suffix.
        return sendPlayingItem("POST", "", itemId, params)
    }

    suspend fun reportPlaybackStopped(itemId: String, positionTicks: Long, playSessionId: String? = null): Response {
        val params = linkedMapOf("PositionTicks" to positionTicks.toString())
        playSessionId?.let { params["PlaySessionId"] = it }
        // The stop report uses DELETE on the start endpoint, with no body.
        return sendPlayingItem("DELETE", "", itemId, params)
    }

    /**
     * Throws before any network work when there is no session. It bypasses request(), so every
     * type, FEINIU included, hits the PlayingItems path built with buildApiPath.
     */
    private suspend fun sendPlayingItem(
        method: String,
        suffix: String,
        itemId: String,
        params: Map<String, String>
    ): Response = withContext(Dispatchers.IO) {
        val auth = session ?: throw Exception("Not authenticated")
        val url = appendQuery(baseUrl + buildApiPath("/Users/${auth.user.id}/PlayingItems/$itemId$suffix"), params)
        val builder = Request.Builder().url(url)
        getHeaders().forEach { (name, value) -> builder.addHeader(name, value) }
        // POST gets an empty body because OkHttp requires a body for POST; other methods send
        // none.
        builder.method(method, if (method == "POST") "".toRequestBody(null) else null)
        httpClient.newCall(builder.build()).execute()
    }

    /**
     * Without a session no user parameter is added. On Jellyfin API types the key is renamed to
     * userId by withUserId.
     */
    suspend fun fetchItemInfo(itemId: String): String = withContext(Dispatchers.IO) {
        request(
            "GET",
            buildApiPath("/Items/$itemId"),
            withUserId(session?.user?.id),
            action = "load item"
        )
    }

    /**
     * Optional parameters are added only when non-null; an empty or null type list leaves
     * IncludeItemTypes out. sortBy goes through mapSortBy, so name becomes SortName.
     */
    suspend fun fetchItems(
        parentId: String?,
        startIndex: Int,
        limit: Int,
        sortBy: String?,
        sortOrder: String?,
        itemTypes: List<String>?,
        recursive: Boolean
    ): String = withContext(Dispatchers.IO) {
        val query = linkedMapOf(
            "StartIndex" to startIndex.toString(),
            "Limit" to limit.toString(),
            "Recursive" to recursive.toString()
        )
        parentId?.let { query["ParentId"] = it }
        sortBy?.let { query["SortBy"] = mapSortBy(it) }
        sortOrder?.let { query["SortOrder"] = it }
        if (!itemTypes.isNullOrEmpty()) {
            query["IncludeItemTypes"] = itemTypes.joinToString(",")
        }
        request("GET", buildApiPath("/Items"), withUserId(session?.user?.id, query), action = "load items")
    }

    /**
     * All options travel in the query of a POST with no body. EnableDirectStream and MediaSourceId
     * have no alias, so they stay PascalCase even on Jellyfin API types.
     */
    suspend fun fetchPlaybackInfo(
        itemId: String,
        isPlayback: Boolean = true,
        startTimeTicks: Long = 0L,
        mediaSourceId: String? = null,
        autoOpenLiveStream: Boolean = false,
        enableDirectStream: Boolean = false
    ): String = withContext(Dispatchers.IO) {
        val query = linkedMapOf(
            "IsPlayback" to isPlayback.toString(),
            "StartTimeTicks" to startTimeTicks.toString(),
            "AutoOpenLiveStream" to autoOpenLiveStream.toString(),
            "EnableDirectStream" to enableDirectStream.toString()
        )
        mediaSourceId?.let { query["MediaSourceId"] = it }
        request(
            "POST",
            buildApiPath("/Items/$itemId/PlaybackInfo"),
            withUserId(session?.user?.id, query),
            action = "load playback info"
        )
    }

    /**
     * The parsed playback info of an item. A playback that applies its options may be transcoded;
     * otherwise (downloads, default plans) it is fetched as local playback, which never transcodes.
     * allowsRefresh asks the server to transcode (the retry after a failed start).
     */
    suspend fun getPlaybackInfo(
        itemId: String,
        preferCachedFeiniu: Boolean,
        startTimeTicks: Long = 0L,
        resolutionId: String? = null,
        allowsRefresh: Boolean = false
    ): EmbyPlaybackInfo = withContext(Dispatchers.IO) {
        PlaybackInfoFetcher(this@EmbyClient, itemId, preferCachedFeiniu, !preferCachedFeiniu, startTimeTicks, resolutionId, allowsRefresh).fetch()
    }

    /**
     * Joins type value, baseUrl, token and user id with pipes. A logged-out client therefore ends
     * in two empty parts and never equals the key of a logged-in one.
     */
    fun buildCacheKey(): String =
        buildString {
            append(type.value)
            append("|")
            append(baseUrl)
            append("|")
            append(session?.accessToken ?: "")
            append("|")
            append(session?.user?.id ?: "")
        }

    /**
     * OkHttp fills in default ports. With a base port of 8096, a URL on the same host with no port
     * parses to port 80 and is not treated as the same server. Unparseable input returns false.
     */
    fun isSameServer(url: String): Boolean {
        if (type == MediaSourceType.FEINIU) {
            return FeiniuApiHelper.pickBestCandidate(url, listOf(baseUrl)) != null
        }
        val requestUrl = url.toHttpUrlOrNull() ?: return false
        val serverUrl = baseUrl.toHttpUrlOrNull() ?: return false
        return requestUrl.scheme == serverUrl.scheme &&
            requestUrl.host.equals(serverUrl.host, ignoreCase = true) &&
            requestUrl.port == serverUrl.port
    }

    /**
     * Layers headers in order: session headers when asked for, then the source's required headers,
     * then FEINIU helper headers. Each later name replaces an earlier one ignoring case, so FEINIU
     * helper headers win over required ones.
     */
    private fun buildRequestHeaders(
        url: String,
        requiredHeaders: Map<String, String>?,
        includeSessionHeaders: Boolean
    ): LinkedHashMap<String, String> {
        val headers = linkedMapOf<String, String>()
        if (includeSessionHeaders) {
            headers.putAll(getHeaders())
        }
        requiredHeaders?.forEach { (name, value) ->
            headers.keys.filter { it.equals(name, ignoreCase = true) }.forEach(headers::remove)
            headers[name] = value
        }
        if (type == MediaSourceType.FEINIU) {
            val feiniuUrl = FeiniuApiHelper.pickBestCandidate(url, listOf(baseUrl))
            if (feiniuUrl != null) {
                FeiniuApiHelper.buildHeaders(session?.accessToken, BROWSER_USER_AGENT, feiniuUrl)
                    .forEach { (name, value) ->
                        headers.keys.filter { it.equals(name, ignoreCase = true) }.forEach(headers::remove)
                        headers[name] = value
                    }
            }
        }
        // A User-Agent is added only if no layer supplied one.
        if (headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
            headers["User-Agent"] = ""
        }
        return headers
    }

    /**
     * Keys are normalized by dropping underscores and hyphens and lowercasing, so The_Movie-Db
     * matches as themoviedb. The first match in the map's iteration order wins, and a null map
     * passes null to parseTmdbId.
     */
    fun tmdbIdOf(providerIds: Map<String, String>?): String? {
        val entry = (providerIds ?: emptyMap()).entries.firstOrNull { (key, _) ->
            val normalized = key.replace("_", "").replace("-", "").lowercase(Locale.ROOT)
            setOf("", "themoviedb", "moviedb").contains(normalized)
        }
        return CastMatcher.parseTmdbId(entry?.value)
    }

    /**
     * Input is trimmed and lowercased, so " CreateTime " maps to DateCreated,SortName. Unknown
     * values also fall back to DateCreated,SortName.
     */
    fun mapSortBy(sortBy: String): String =
        when (sortBy.trim().lowercase(Locale.ROOT)) {
            "lastcontentpremieredate", "lastepisodereleasetime" -> "LastContentPremiereDate,SortName"
            "lastepisodeaddtime", "datelastcontentadded" -> "DateLastContentAdded,SortName"
            "premieredate,productionyear",
            "productionyear",
            "releasetime",
            "productionyear,premieredate,sortname",
            "productionyear,premieredate" -> "ProductionYear,PremiereDate,SortName"
            "name", "sortname" -> "SortName"
            "score", "communityrating" -> "CommunityRating,SortName"
            "premieredate" -> "PremiereDate,SortName"
            "datecreated", "createtime" -> "DateCreated,SortName"
            else -> "DateCreated,SortName"
        }

    /**
     * Synchronous; it must be called off the main thread. A given body is sent as JSON. POST and
     * PUT without a body get an empty one, since OkHttp rejects them otherwise. The body is read
     * before the status check, and any non-2xx status throws LoginException with the code and
     * action in its message.
     */
    internal fun executeRequest(
        method: String,
        path: String,
        query: Map<String, String>,
        body: Any?,
        action: String
    ): String {
        val requestBody = if (body != null) {
            gson.toJson(body).toRequestBody(jsonMediaType)
        } else if (method == "POST" || method == "PUT") {
            "".toRequestBody(null)
        } else {
            null
        }
        val builder = Request.Builder()
        builder.url(appendQuery(baseUrl + path, query))
        for ((name, value) in getHeaders()) {
            builder.addHeader(name, value)
        }
        builder.method(method, requestBody)
        // use closes the response on both the return path and the throw path.
        httpClient.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                throw LoginException(response.code, "Failed to $action: ${response.code}")
            }
            return text
        }
    }

    /**
     * The fixed fields report normal speed, seekable, unmuted and no repeat. PlayMethod is added
     * only when given, and a missing play session id is sent as an empty string.
     */
    fun buildProgressBody(
        itemId: String,
        playbackInfo: EmbyPlaybackInfo,
        source: EmbyMediaSource,
        playMethod: PlaybackMode?,
        positionTicks: Long,
        isPaused: Boolean
    ): LinkedHashMap<String, Any?> {
        val body = linkedMapOf<String, Any?>(
            "ItemId" to itemId,
            "PlaybackRate" to 1,
            "PlaySessionId" to (playbackInfo.playSessionId ?: ""),
            "MediaSourceId" to source.id,
            "CanSeek" to true,
            "IsMuted" to false,
            "IsPaused" to isPaused,
            "PositionTicks" to positionTicks,
            "RepeatMode" to "RepeatNone"
        )
        if (playMethod != null) {
            body["PlayMethod"] = playMethod.value
        }
        return body
    }

    // One tick is 100 ns.
    fun secondsToTicks(seconds: Double): Long =
        if (seconds.isFinite()) (seconds * 10_000_000).toLong() else 0L

    /**
     * These clients and constants are shared by every EmbyClient instance.
     */
    companion object {
        /**
         * Sent with FEINIU requests through FeiniuApiHelper.buildHeaders and the request context.
         */
        private const val BROWSER_USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36"
        /**
         * Keys missing here pass through withUserId unchanged on Jellyfin API types.
         */
        private val COMPAT_PARAM_ALIASES = mapOf(
            "UserId" to "userId",
            "StartIndex" to "startIndex",
            "Limit" to "limit",
            "Recursive" to "recursive",
            "SearchTerm" to "searchTerm",
            "ParentId" to "parentId",
            "Fields" to "fields",
            "MediaTypes" to "mediaTypes",
            "IncludeItemTypes" to "includeItemTypes",
            "ExcludeItemTypes" to "excludeItemTypes",
            "Filters" to "filters",
            "Genres" to "genres",
            "Years" to "years",
            "SortBy" to "sortBy",
            "SortOrder" to "sortOrder",
            "PersonIds" to "personIds",
            "SeriesId" to "seriesId",
            "SeasonId" to "seasonId",
            "ImageTypeLimit" to "imageTypeLimit",
            "EnableImageTypes" to "enableImageTypes",
            "EnableImages" to "enableImages",
            "EnableUserData" to "enableUserData",
            "EnableTotalRecordCount" to "enableTotalRecordCount",
            "IsPlayback" to "isPlayback",
            "StartTimeTicks" to "startTimeTicks",
            "AutoOpenLiveStream" to "autoOpenLiveStream",
            "MaxStreamingBitrate" to "maxStreamingBitrate"
        )
        /**
         * Keeps up to 8 idle connections for 5 minutes, waits 10 s to connect and 20 s per read,
         * and retries a failed connection.
         */
        val defaultClient: OkHttpClient =
            OkHttpClient.Builder()
                .dispatcher(
                    Dispatcher().apply {
                        maxRequests = 32
                        maxRequestsPerHost = 12
                    }
                )
                .connectionPool(ConnectionPool(8, 5, TimeUnit.MINUTES))
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        /**
         * newBuilder shares the dispatcher and connection pool with defaultClient; only the proxy
         * differs, and NO_PROXY bypasses any system proxy.
         */
        val proxyClient: OkHttpClient =
            defaultClient.newBuilder()
                .proxy(Proxy.NO_PROXY)
                .build()
        private val jsonMediaType = "application/json".toMediaType()

        /**
         * Empty params return the input unchanged, even if it is unparseable. A parseable URL gets
         * encoded parameters appended after any existing ones, so duplicate names can occur.
         */
        fun appendQuery(baseUrl: String, params: Map<String, String>): String {
            if (params.isEmpty()) {
                return baseUrl
            }
            val url = baseUrl.toHttpUrlOrNull()
            if (url != null) {
                val builder = url.newBuilder()
                for ((key, value) in params) {
                    builder.addQueryParameter(key, value)
                }
                return builder.build().toString()
            }
            // Fallback for strings that OkHttp cannot parse as a URL.
            val separator = if (baseUrl.contains("?")) "&" else "?"
            // The fallback does no encoding; it uses & when a ? is already present.
            return baseUrl + separator + params.entries.joinToString("&") { "${it.key}=${it.value}" }
        }

        /**
         * Matching is exact and case-sensitive, so a code such as Jellyfin with a capital letter
         * falls through to EMBY.
         */
        private fun serverTypeOf(code: String): MediaSourceType =
            when (code) {
                "emby" -> MediaSourceType.EMBY
                "jellyfin" -> MediaSourceType.JELLYFIN
                "feiniu" -> MediaSourceType.FEINIU
                else -> MediaSourceType.EMBY
            }
    }
}
