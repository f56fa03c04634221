/*
 * Wraps the HTTP API of an Emby, Jellyfin-compatible or FEINIU media server: it logs in, lists and
 * looks up library items, records favourites and watch state, reports playback and builds
 * candidate playback URLs. A session starts with connect, or with the PlayerSource constructor
 * when it restores a saved login, and both set auth and register image headers. Most request
 * methods then throw "Not authenticated" while auth is null. A request method joins domain and
 * apiPath, adapts its query keys with serverParameters, encodes them with buildUrl, adds
 * authenticationHeader, runs a blocking OkHttp call on Dispatchers.IO and parses the body with
 * Gson. The playback builders turn a media source into an ordered, URL-deduplicated list of
 * PlaybackRequest candidates, and the companion holds the shared OkHttp clients and the parsing of
 * typed connection input.
 */
package com.melrelio.app.service.emby

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.model.PlayerSource
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlaybackRequest
import java.net.Proxy
import java.net.URI
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class EmbyClient {
	/**
	 * Read from the private "emby_prefs" preferences on first access; if no id is stored yet, a
	 * random UUID is created and saved with apply(), so later process starts reuse it. The same id
	 * goes into the Authorization value and into manual stream URLs.
	 */
	val deviceId: String by lazy {
		val prefs = AppGlobal.instance.getSharedPreferences("emby_prefs", Context.MODE_PRIVATE)
		prefs.getString("device_id", null) ?: run {
			val newId = UUID.randomUUID().toString()
			prefs.edit().putString("device_id", newId).apply()
			newId
		}
	}

	/**
	 * host, port and scheme are fixed at construction and are the only inputs to domain; replacing
	 * connectConfig later does not move requests to another server.
	 */
	val host: String
	val port: String
	val scheme: String
	val type: MediaSourceType
	/**
	 * Supplies disableProxy and playbackUrlPreference at request time; connect also writes the
	 * user name and password into it.
	 */
	var connectConfig: EmbyConnectConfig
	/**
	 * Stays null until connect succeeds or the PlayerSource constructor restores a saved login;
	 * authenticationHeader and authorizationValue read it on every access.
	 */
	var auth: AuthenticateByName? = null

	private val authorizationScheme: String
		get() = if (type.isJellyfinCompatible()) "MediaBrowser" else "Emby"

	/**
	 * Example: apiPath("/System/Info") yields "/emby/System/Info" when this prefix applies and
	 * "/System/Info" for Jellyfin-compatible types.
	 */
	private val apiPrefix: String
		get() = if (type.isJellyfinCompatible()) "" else "/emby"

	/**
	 * Chosen on every access, so a changed disableProxy applies to the next request; a null value
	 * counts as false and selects the proxied shared client.
	 */
	private val client: OkHttpClient
		get() = if (connectConfig.disableProxy == true) noProxyOkHttpClient else sharedOkHttpClient

	private val clientName: String
		get() = "MelreLio Android"

	private val userAgent: String
		get() = "MelreLio/1.0"

	/**
	 * Read only by the Jellyfin-compatible branch of serverParameters, so in practice it yields
	 * "userId".
	 */
	private val userIdParameterKey: String
		get() = if (type.isJellyfinCompatible()) "userId" else "UserId"

	private val version: String
		get() = "1.0.0"

	/**
	 * True only for the exact string "stream"; null or any other value makes buildPlaybackRequests
	 * return direct candidates only.
	 */
	private val prefersTranscodingPlayback: Boolean
		get() = connectConfig.playbackUrlPreference == "stream"

	internal val prefersProviderStream: Boolean
		get() = prefersTranscodingPlayback

	constructor(type: MediaSourceType, scheme: String, host: String, port: String) {
		this.type = type
		this.scheme = scheme
		this.host = host
		this.port = port
		// Every field except scheme, host and port starts null, so a client built this way uses
		// the shared proxied client and direct-first playback.
		connectConfig = EmbyConnectConfig(scheme, host, port, null, null, null, null, null, null, null)
	}

	val domain: String
		get() = "$scheme://${formatHostForUrl(host)}:$port"

	/**
	 * Matches case-insensitively and appends SortName as a tie-breaker; "Score" gives
	 * "CommunityRating,SortName", and any unknown field falls back to the DateCreated ordering.
	 */
	private fun getSortString(sortField: String): String {
		return when (sortField.lowercase()) {
			"name" -> "SortName"
			"communityrating", "score" -> "CommunityRating,SortName"
			"releasetime", "productionyear" -> "ProductionYear,PremiereDate,SortName"
			"lastepisodereleasetime" -> "LastContentPremiereDate,SortName"
			"lastepisodeaddtime" -> "DateLastContentAdded,SortName"
			"datecreated", "createtime" -> "DateCreated,SortName"
			else -> "DateCreated,SortName"
		}
	}

	internal val authenticationHeader: Map<String, String>
		get() {
			val headers = mutableMapOf<String, String>()
			headers["User-Agent"] = userAgent

			// Computed once before the branch, so both branches share one string built from the
			// same auth snapshot.
			val authValue = authorizationValue(auth)
			auth?.let {
				headers["X-Emby-Token"] = it.accessToken
				headers["Authorization"] = authValue
				if (type.isJellyfinCompatible()) {
					headers["X-Emby-Authorization"] = authValue
				}
			} ?: run {
				headers["Authorization"] = authValue
				if (type.isJellyfinCompatible()) {
					headers["X-Emby-Authorization"] = authValue
				}
			}
			return headers
		}

	/**
	 * Field order is fixed. A logged-in Emby value reads Emby UserId="u1", Client="MelreLio
	 * Android", Device="<model>", DeviceId="<id>", Version="1.0.0". Jellyfin-compatible values use
	 * MediaBrowser and end with Token="…" instead of UserId.
	 */
	private fun authorizationValue(auth: AuthenticateByName?): String {
		val fields = mutableListOf<String>()

		// Only the EMBY type adds UserId, and only Jellyfin-compatible types add Token, so a type
		// that is neither gets neither field.
		if (type == MediaSourceType.EMBY && auth != null) {
			fields.add("UserId=\"${auth.user.id}\"")
		}
		fields.add("Client=\"$clientName\"")
		fields.add("Device=\"${Build.MODEL}\"")
		fields.add("DeviceId=\"$deviceId\"")
		fields.add("Version=\"$version\"")
		if (type.isJellyfinCompatible() && auth != null) {
			fields.add("Token=\"${auth.accessToken}\"")
		}

		return "$authorizationScheme ${fields.joinToString(", ")}"
	}

	private fun playbackHeaders(
		requiredHeaders: Map<String, String>?,
		includeAuthHeaders: Boolean = true
	): Map<String, String> {
		// Merge order matters: auth headers go in first, the source's required headers then
		// overwrite equal keys, and the default User-Agent is added last only if no key matches it
		// case-insensitively. Map keys themselves are case-sensitive, so a required "user-agent"
		// sits beside the auth "User-Agent" rather than replacing it.
		val headers = linkedMapOf<String, String>()
		if (includeAuthHeaders) {
			headers.putAll(authenticationHeader)
		}
		requiredHeaders?.forEach { (key, value) ->
			headers[key] = value
		}
		if (headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
			headers["User-Agent"] = userAgent
		}
		return headers
	}

	suspend fun connect(userName: String, password: String): AuthenticateByName {
		return withContext(Dispatchers.IO) {
			// The credentials are written before the request is sent, so they stay in
			// connectConfig even if authentication then fails.
			connectConfig.userName = userName
			connectConfig.password = password
			// The two branches differ only in key casing: "Username"/"Pw" for Jellyfin-compatible
			// types, "username"/"pw" otherwise.
			val body = if (type.isJellyfinCompatible()) {
				mapOf(
					"Username" to userName,
					"Pw" to password
				)
			} else {
				mapOf(
					"username" to userName,
					"pw" to password
				)
			}
			val json = gson.toJson(body)

			val request = Request.Builder()
				.url("$domain${apiPath("/Users/AuthenticateByName")}")
				.apply {
					// Uses whatever auth is current, so a first login sends only client identity,
					// while a re-login also sends the earlier token.
					authenticationHeader.forEach { (key, value) -> addHeader(key, value) }
				}
				.post(json.toRequestBody("application/json".toMediaType()))
				.build()
			client.newCall(request).execute().use { response ->
				val responseText = response.body?.string().orEmpty()
				if (!response.isSuccessful) {
					// Example: status 401 with body "Invalid user" gives "Authentication failed:
					// 401 - Invalid user"; a blank body gives just "Authentication failed: 401".
					throw Exception("Authentication failed: ${response.code}${if (responseText.trim().isEmpty()) "" else " - ${responseText.trim()}"}")
				}
				if (responseText.isEmpty()) {
					throw Exception("Empty response")
				}

				val authResult = gson.fromJson(responseText, AuthenticateByName::class.java)
				// auth must be assigned before registerImageAuthentication, which reads the token
				// and headers from it and does nothing while auth is null.
				auth = authResult
				registerImageAuthentication()
				authResult
			}
		}
	}

	suspend fun getEpisodes(seriesId: String, seasonId: String): List<EmbyEpisode> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			// On Jellyfin-compatible types serverParameters renames UserId and SeasonId to
			// camelCase; the path stays under /Shows for every type.
			val params = mapOf(
				"UserId" to requireAuth.user.id,
				"SeasonId" to seasonId,
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,MediaSources,Overview,CanDownload,ProviderIds"
			)

			val url = buildUrl(
				"$domain${apiPath("/Shows/$seriesId/Episodes")}",
				serverParameters(params)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			// use closes the response, and with it the connection, after the body has been read or
			// an exception has been thrown.
			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get episodes: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				// Only the items list of the wrapper is returned, so any paging metadata in the
				// reply is dropped.
				val itemsResult = gson.fromJson(responseBody, EmbyEpisodeResult::class.java)
				itemsResult.items
			}
		}
	}

	suspend fun getFavorites(
		limit: Int = 50,
		startIndex: Int = 0,
		sortBy: String = "DateCreated",
		sortOrder: String = "Descending"
	): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			// Unlike getItems, sortBy and sortOrder are sent as given, without going through
			// getSortString.
			val params = mutableMapOf(
				"Filters" to "IsFavorite",
				"Limit" to limit.toString(),
				"StartIndex" to startIndex.toString(),
				"Recursive" to "true",
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProductionYear,People,MediaSources,Overview,CommunityRating,ProviderIds",
				"ImageTypeLimit" to "1",
				"EnableImageTypes" to "Primary,Backdrop,Thumb",
				"SortBy" to sortBy,
				"SortOrder" to sortOrder
			)
			// FEINIU servers get no item-type filter; all other types limit results to series and
			// movies.
			if (type != MediaSourceType.FEINIU) {
				params["IncludeItemTypes"] = "Series,Movie"
			}

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/Items" else apiPath("/Users/${requireAuth.user.id}/Items")}",
				serverParameters(params, if (type.isJellyfinCompatible()) requireAuth.user.id else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get favorites: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
			}
		}
	}

	suspend fun getItemInfo(itemId: String): EmbyItem {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mapOf(
				"Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,CanDownload,MediaSources,ProviderIds"
			)

			// Same route split as the list methods: a user-scoped path for Emby-style servers,
			// /Items/{id} plus a userId query for Jellyfin-compatible ones.
			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/Items/$itemId" else apiPath("/Users/${requireAuth.user.id}/Items/$itemId")}",
				serverParameters(params, if (type.isJellyfinCompatible()) requireAuth.user.id else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get item info: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				gson.fromJson(responseBody, EmbyItem::class.java)
			}
		}
	}

	suspend fun getItems(
		parentId: String,
		limit: Int = 100,
		startIndex: Int = 0,
		sortBy: String? = null,
		sortOrder: String? = null,
		subtypes: List<String> = emptyList(),
		peopleId: String? = null,
		recursive: Boolean = true
	): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			// Same guard as the other methods, but it fails with "User not authenticated".
			val userId = auth?.user?.id ?: throw Exception("User not authenticated")

			val params = mutableMapOf(
				"ParentId" to parentId,
				"Limit" to limit.toString(),
				"StartIndex" to startIndex.toString(),
				"Recursive" to recursive.toString(),
				"Fields" to "Overview,DateCreated,PremiereDate,Genres,People,BasicSyncInfo,ProductionYear,CommunityRating,ProviderIds"
			)

			// Example: sortBy "score" becomes "CommunityRating,SortName"; a null sortBy or
			// sortOrder falls back to "DateCreated,SortName" and "Descending".
			val sortByValue = sortBy?.let { getSortString(it) } ?: "DateCreated,SortName"
			val sortOrderValue = sortOrder ?: "Descending"

			params["SortBy"] = sortByValue
			params["SortOrder"] = sortOrderValue
			if (type != MediaSourceType.FEINIU) {
				// An empty subtypes list still sends IncludeItemTypes, with an empty value.
				params["IncludeItemTypes"] = subtypes.joinToString(",")
			}
			if (peopleId != null) {
				params["PersonIds"] = peopleId
			}

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/Items" else apiPath("/Users/$userId/Items")}",
				serverParameters(params, if (type.isJellyfinCompatible()) userId else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get items: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")

				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
			}
		}
	}

	suspend fun getLatestItems(parentId: String, limit: Int = 16): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mapOf(
				"ParentId" to parentId,
				"Limit" to limit.toString(),
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProductionYear,Status,EndDate,Overview,ProviderIds",
				"ImageTypeLimit" to "1",
				"EnableImageTypes" to "Primary,Backdrop,Thumb"
			)

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/Items/Latest" else apiPath("/Users/${requireAuth.user.id}/Items/Latest")}",
				serverParameters(params, if (type.isJellyfinCompatible()) requireAuth.user.id else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get latest items: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				// This endpoint answers with a bare JSON array rather than an items wrapper, hence
				// the Array parse.
				gson.fromJson(responseBody, Array<EmbyItem>::class.java).toList()
			}
		}
	}

	suspend fun getPlaybackInfo(itemId: String): EmbyPlaybackInfo {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mutableMapOf(
				"UserId" to requireAuth.user.id,
				"StartTimeTicks" to "0",
				"IsPlayback" to "true",
				"AutoOpenLiveStream" to "true",
				"MaxStreamingBitrate" to "140000000"
			)
			// For the EMBY type only, the client identity and token are also sent as query
			// parameters, in addition to the headers. serverParameters passes these keys through
			// unchanged because they are not in its rename table.
			if (type == MediaSourceType.EMBY) {
				params["reqformat"] = "json"
				params["X-Emby-Client"] = clientName
				params["X-Emby-Device-Id"] = deviceId
				params["X-Emby-Device-Name"] = Build.MODEL
				params["X-Emby-Client-Version"] = version
				params["X-Emby-Token"] = requireAuth.accessToken
				params["X-Emby-Language"] = "zh-cn"
			}

			// The POST body is a bundled JSON asset picked by server type; see playbackInfoBody.
			val bodyValue = playbackInfoBody()

			val url = buildUrl(
				"$domain${playbackInfoPath(itemId)}",
				serverParameters(params)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.post(bodyValue.toRequestBody("application/json".toMediaType()))
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get playback info: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				gson.fromJson(responseBody, EmbyPlaybackInfo::class.java)
			}
		}
	}

	private fun playbackInfoBody(): String {
		// Only the EMBY type reads the Emby asset; FEINIU and Jellyfin-compatible types share the
		// Jellyfin one.
		val assetName = if (type == MediaSourceType.EMBY) "emby_play_body.json" else "jellyfin_play_body.json"
		// Any failure to open or read the asset gives the empty JSON object "{}", so the request
		// is still sent.
		return runCatching {
			AppGlobal.instance.assets.open(assetName).bufferedReader().use { it.readText() }
		}.getOrNull() ?: "{}"
	}

	private fun playbackInfoPath(itemId: String): String {
		// FEINIU always uses the /emby-prefixed route, whatever apiPrefix resolves to; other types
		// follow apiPath.
		return if (type == MediaSourceType.FEINIU) {
			"/emby/Items/$itemId/PlaybackInfo"
		} else {
			apiPath("/Items/$itemId/PlaybackInfo")
		}
	}

	suspend fun getResumeItems(limit: Int = 12): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mapOf(
				"Limit" to limit.toString(),
				"Recursive" to "true",
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProductionYear,Status,EndDate,ProviderIds",
				"ImageTypeLimit" to "1",
				"EnableImageTypes" to "Primary,Backdrop,Thumb",
				"MediaTypes" to "Video"
			)

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/UserItems/Resume" else apiPath("/Users/${requireAuth.user.id}/Items/Resume")}",
				serverParameters(params, if (type.isJellyfinCompatible()) requireAuth.user.id else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get resume items: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
			}
		}
	}

	suspend fun getSeasons(seriesId: String): List<EmbySeason> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mapOf(
				"UserId" to requireAuth.user.id,
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProviderIds"
			)

			// Seasons, like episodes and similar items, use one path shape for every type and pass
			// the user only as a query parameter.
			val url = buildUrl(
				"$domain${apiPath("/Shows/$seriesId/Seasons")}",
				serverParameters(params)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get seasons: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbySeasonResult::class.java)
				itemsResult.items
			}
		}
	}

	suspend fun getSimilarItems(itemId: String, limit: Int = 12): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mapOf(
				"UserId" to requireAuth.user.id,
				"Limit" to limit.toString(),
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,MediaSources,ProviderIds"
			)

			val url = buildUrl(
				"$domain${apiPath("/Items/$itemId/Similar")}",
				serverParameters(params)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get similar items: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
			}
		}
	}

	/**
	 * Has no auth guard, so it can run before login; the headers then carry only client identity
	 * and User-Agent.
	 */
	suspend fun getSystemInfo(): EmbySystemInfo {
		return withContext(Dispatchers.IO) {
			val request = Request.Builder()
				.url("$domain${apiPath("/System/Info")}")
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get system info: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				gson.fromJson(responseBody, EmbySystemInfo::class.java)
			}
		}
	}

	suspend fun getUserViews(): List<EmbyView> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/UserViews" else apiPath("/Users/${requireAuth.user.id}/Views")}",
				if (type.isJellyfinCompatible()) serverParameters(userId = requireAuth.user.id) else emptyMap()
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to get user views: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
					.filter { it.collectionType != null }
					.map { item ->
						EmbyView(
							id = item.id,
							name = item.name ?: "",
							collectionType = item.collectionType ?: "",
							serverId = item.serverId ?: requireAuth.serverId
						)
					}
			}
		}
	}

	suspend fun hideFromResume(itemId: String) {
		withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			// Jellyfin-compatible servers drop an item from resume by setting its saved position
			// to 0 through UserData; Emby-style servers use the dedicated HideFromResume call with
			// Hide=true.
			val request = if (type.isJellyfinCompatible()) {
				val url = buildUrl(
					"$domain/UserItems/$itemId/UserData",
					mapOf("userId" to requireAuth.user.id)
				)

				Request.Builder()
					.url(url)
					.apply {
						authenticationHeader.forEach { (key, value) ->
							addHeader(key, value)
						}
					}
					.post(gson.toJson(mapOf("PlaybackPositionTicks" to 0)).toRequestBody("application/json".toMediaType()))
					.build()
			} else {
				val url = "$domain${apiPath("/Users/${requireAuth.user.id}/Items/$itemId/HideFromResume")}"

				Request.Builder()
					.url(url)
					.apply {
						authenticationHeader.forEach { (key, value) ->
							addHeader(key, value)
						}
					}
					.post(gson.toJson(mapOf("Hide" to true)).toRequestBody("application/json".toMediaType()))
					.build()
			}

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to hide from resume: ${response.code}")
				}
			}
		}
	}

	suspend fun markAsWatched(itemId: String) {
		withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			// The route is the same for every type and only the prefix differs; the POST carries
			// an empty body.
			val request = Request.Builder()
				.url("$domain${apiPath("/Users/${requireAuth.user.id}/PlayedItems/$itemId")}")
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.post("".toRequestBody())
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to mark as watched: ${response.code}")
				}
			}
		}
	}

	suspend fun markFavorite(itemId: String) {
		withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val request = Request.Builder()
				.url(
					if (type.isJellyfinCompatible()) {
						buildUrl("$domain/UserFavoriteItems/$itemId", mapOf("userId" to requireAuth.user.id))
					} else {
						"$domain${apiPath("/Users/${requireAuth.user.id}/FavoriteItems/$itemId")}"
					}
				)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.post("".toRequestBody())
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to mark as favorite: ${response.code}")
				}
			}
		}
	}

	suspend fun unmarkFavorite(itemId: String) {
		withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val request = Request.Builder()
				.url(
					if (type.isJellyfinCompatible()) {
						buildUrl("$domain/UserFavoriteItems/$itemId", mapOf("userId" to requireAuth.user.id))
					} else {
						"$domain${apiPath("/Users/${requireAuth.user.id}/FavoriteItems/$itemId")}"
					}
				)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.delete()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to unmark as favorite: ${response.code}")
				}
			}
		}
	}

	/**
	 * Returns the raw Response without checking its status, so the caller decides what counts as
	 * failure and must close it. The query keys skip serverParameters and stay in PascalCase for
	 * every type.
	 */
	suspend fun reportPlaybackProgress(
		itemId: String,
		positionTicks: Long,
		isPaused: Boolean,
		playSessionId: String? = null
	): Response {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mutableMapOf(
				"PositionTicks" to positionTicks.toString(),
				"IsPaused" to isPaused.toString()
			)
			if (playSessionId != null) {
				params["PlaySessionId"] = playSessionId
			}

			val url = buildUrl(
				"$domain${apiPath("/Users/${requireAuth.user.id}/PlayingItems/$itemId/Progress")}",
				params
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.post("".toRequestBody())
				.build()

			client.newCall(request).execute()
		}
	}

	/**
	 * Starts a playback report with a POST to the same PlayingItems URL that reportPlaybackStopped
	 * later calls with DELETE; the session id is attached only when given.
	 */
	suspend fun reportPlaybackStart(itemId: String, playSessionId: String?): Response {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mutableMapOf<String, String>()
			if (playSessionId != null) {
				params["PlaySessionId"] = playSessionId
			}

			val url = buildUrl(
				"$domain${apiPath("/Users/${requireAuth.user.id}/PlayingItems/$itemId")}",
				params
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.post("".toRequestBody())
				.build()

			client.newCall(request).execute()
		}
	}

	/**
	 * Sends DELETE with the final position. As with the other reports, the caller owns the
	 * returned Response and must close it.
	 */
	suspend fun reportPlaybackStopped(itemId: String, positionTicks: Long, playSessionId: String? = null): Response {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			val params = mutableMapOf("PositionTicks" to positionTicks.toString())
			if (playSessionId != null) {
				params["PlaySessionId"] = playSessionId
			}

			val url = buildUrl(
				"$domain${apiPath("/Users/${requireAuth.user.id}/PlayingItems/$itemId")}",
				params
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.delete()
				.build()

			client.newCall(request).execute()
		}
	}

	suspend fun searchItems(keyword: String, limit: Int = 20): List<EmbyItem> {
		return withContext(Dispatchers.IO) {
			val requireAuth = auth ?: throw Exception("Not authenticated")

			// Builds the same query as getFavorites with SearchTerm instead of Filters and no
			// explicit sort, and follows the same FEINIU and route rules.
			val params = mutableMapOf(
				"SearchTerm" to keyword,
				"Recursive" to "true",
				"Limit" to limit.toString(),
				"Fields" to "BasicSyncInfo,CanDelete,PrimaryImageAspectRatio,ProductionYear,People,MediaSources,Overview,CommunityRating,ProviderIds",
				"ImageTypeLimit" to "1",
				"EnableImageTypes" to "Primary,Backdrop,Thumb"
			)
			if (type != MediaSourceType.FEINIU) {
				params["IncludeItemTypes"] = "Series,Movie"
			}

			val url = buildUrl(
				"$domain${if (type.isJellyfinCompatible()) "/Items" else apiPath("/Users/${requireAuth.user.id}/Items")}",
				serverParameters(params, if (type.isJellyfinCompatible()) requireAuth.user.id else null)
			)

			val request = Request.Builder()
				.url(url)
				.apply {
					authenticationHeader.forEach { (key, value) ->
						addHeader(key, value)
					}
				}
				.get()
				.build()

			client.newCall(request).execute().use { response ->
				if (!response.isSuccessful) {
					throw Exception("Failed to search items: ${response.code}")
				}
				val responseBody = response.body?.string() ?: throw Exception("Empty response")
				val itemsResult = gson.fromJson(responseBody, EmbyItemsResult::class.java)
				itemsResult.items
			}
		}
	}

	fun apiPath(path: String): String = "$apiPrefix$path"

	fun apiUrl(path: String): String = "$domain${apiPath(path)}"

	private fun registerImageAuthentication() {
		// Without a token there is nothing to register, so a client that is not logged in leaves
		// the registry untouched.
		val token = auth?.accessToken ?: return
		// Passes a freshly built header map, so the registry holds the values of this moment;
		// connect and the PlayerSource constructor both call this after auth changes.
		MediaServerImageAuthRegistry.register(
			domain = domain,
			type = type,
			headers = authenticationHeader,
			token = token
		)
	}

	// Jellyfin-compatible servers take camelCase query keys; Emby keeps the PascalCase ones
	internal fun serverParameters(
		params: Map<String, String> = emptyMap(),
		userId: String? = null
	): Map<String, String> {
		// Non-Jellyfin types keep the keys as they are and only add a PascalCase UserId when a
		// user id is given.
		if (!type.isJellyfinCompatible()) {
			return if (userId == null) {
				params
			} else {
				params + ("UserId" to userId)
			}
		}

		val converted = mutableMapOf<String, String>()
		val embyToJellyfinKeys = mapOf(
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

		// Keys missing from the table, such as reqformat or X-Emby-Token, pass through unchanged.
		// Example: {"Limit":"50","Filters":"IsFavorite"} with userId "u1" becomes
		// {"limit":"50","filters":"IsFavorite","userId":"u1"}.
		params.forEach { (key, value) ->
			converted[embyToJellyfinKeys[key] ?: key] = value
		}
		// Applied after the renaming, so an explicit userId argument overwrites any converted
		// UserId taken from params.
		userId?.let { converted[userIdParameterKey] = it }

		return converted
	}

	internal fun manualStreamPaths(itemId: String, source: EmbyMediaSource): List<String> {
		// These are absolute server paths and bypass apiPath. Example for FEINIU with container "
		// MKV " and item "a1": ["/emby/videos/a1/stream.mkv", "/Videos/a1/stream"]; with an empty
		// container, only the extensionless path remains.
		val container = source.container.trim()
		return if (type == MediaSourceType.FEINIU) {
			val fileExt = container.lowercase()
			buildList {
				if (fileExt.isNotEmpty()) {
					add("/emby/videos/$itemId/stream.$fileExt")
				}
				add("/Videos/$itemId/stream")
			}
		} else if (type.isJellyfinCompatible()) {
			// Jellyfin-compatible types try the capitalised /Videos path first; Emby-style types
			// try the unprefixed path before the /emby one.
			listOf(
				"/Videos/$itemId/stream.$container",
				"/videos/$itemId/stream.$container"
			)
		} else {
			listOf(
				"/videos/$itemId/stream.$container",
				"/emby/videos/$itemId/stream.$container"
			)
		}
	}

	private fun manualStreamRequests(
		itemId: String,
		source: EmbyMediaSource,
		playbackInfo: EmbyPlaybackInfo
	): List<PlaybackRequest> {
		// Without a login token no manual stream URL is built, and the caller falls back to
		// server-provided URLs only.
		val token = auth?.accessToken ?: return emptyList()
		// The token goes in the query because the auth headers below are attached only for
		// Jellyfin-compatible types; a missing play session id is sent as an empty value.
		val queryParameters = mapOf(
			"X-Emby-Token" to token,
			"MediaSourceId" to source.id,
			"DeviceId" to deviceId,
			"PlaySessionId" to playbackInfo.playSessionId.orEmpty(),
			"static" to "true"
		)
		return manualStreamPaths(itemId, source).map { path ->
			PlaybackRequest(
				url = buildUrl("$domain$path", queryParameters),
				headers = playbackHeaders(
					requiredHeaders = source.requiredHttpHeaders,
					includeAuthHeaders = type.isJellyfinCompatible()
				)
			)
		}.distinctBy { it.url }
	}

	private fun serverProvidedRequests(
		rawPlaybackUrl: String?,
		source: EmbyMediaSource,
		includeAuthHeadersForServerRelativePath: Boolean = true
	): List<PlaybackRequest> {
		val raw = rawPlaybackUrl?.trim().orEmpty()
		if (raw.isEmpty()) return emptyList()
		// Absolute URLs keep the server's own value as a fallback after the rewritten form. For
		// servers on the configured address the two usually coincide, and distinct then leaves
		// one.
		val candidates = if (raw.startsWith("http://") || raw.startsWith("https://")) {
			buildList {
				playbackUrlWithCurrentDomain(raw)?.let(::add)
				add(raw)
			}
		} else {
			val path = if (raw.startsWith("/")) raw else "/$raw"
			if (type.isJellyfinCompatible()) {
				buildList {
					add("$domain$path")
					if (!path.startsWith("/emby/")) add("$domain/emby$path")
				}
			} else {
				if (path.startsWith("/emby/")) {
					listOf("$domain$path")
				} else {
					listOf("$domain/emby$path", "$domain$path")
				}
			}
		}
		// The header flag applies to every candidate, absolute ones included.
		return candidates.distinct().map { url ->
			PlaybackRequest(
				url = url,
				headers = playbackHeaders(
					requiredHeaders = source.requiredHttpHeaders,
					includeAuthHeaders = includeAuthHeadersForServerRelativePath
				)
			)
		}
	}

	internal fun buildDirectPlaybackRequests(
		itemId: String,
		source: EmbyMediaSource,
		playbackInfo: EmbyPlaybackInfo
	): List<PlaybackRequest> {
		// Manual stream URLs come first, then the server's directStreamUrl candidates, and
		// duplicates keep their first position.
		return (
			manualStreamRequests(itemId, source, playbackInfo) +
				serverProvidedRequests(source.directStreamUrl, source)
			).distinctBy { it.url }
	}

	internal fun buildTranscodingPlaybackRequests(
		source: EmbyMediaSource,
		selection: PlayableResourceSelection
	): List<PlaybackRequest> {
		// A null or blank transcodingUrl yields an empty list; otherwise the track choice is
		// stamped onto every candidate.
		return serverProvidedRequests(source.transcodingUrl, source)
			.map { applyProviderSelection(it, selection) }
			.distinctBy { it.url }
	}

	fun buildPlaybackRequests(
		itemId: String,
		source: EmbyMediaSource,
		playbackInfo: EmbyPlaybackInfo,
		directStreamOnly: Boolean = false
	): List<PlaybackRequest> {
		val direct = buildDirectPlaybackRequests(itemId, source, playbackInfo)
		// Example: with playbackUrlPreference "stream" and directStreamOnly false, the transcoding
		// candidates come first and the direct ones follow; in all other cases only the direct
		// list is returned.
		val requests = if (directStreamOnly || !prefersTranscodingPlayback) {
			direct
		} else {
			buildTranscodingPlaybackRequests(source, PlayableResourceSelection.AUTOMATIC) + direct
		}
		return requests.distinctBy { it.url }
	}

	internal fun applyProviderSelection(
		request: PlaybackRequest,
		selection: PlayableResourceSelection
	): PlaybackRequest {
		// Automatic selection and URLs OkHttp cannot parse are returned unchanged.
		if (selection.isAutomatic) return request
		val builder = request.url.toHttpUrlOrNull()?.newBuilder() ?: return request
		selection.audioTrackId?.takeIf { it.isNotBlank() }?.let {
			// setQueryParameter replaces any index the server already put in the URL instead of
			// adding a second one; blank track ids are skipped.
			builder.setQueryParameter("AudioStreamIndex", it)
		}
		selection.subtitleTrackId?.takeIf { it.isNotBlank() }?.let {
			builder.setQueryParameter("SubtitleStreamIndex", it)
		}
		return request.copy(url = builder.build().toString())
	}

	private fun playbackUrlWithCurrentDomain(rawUrl: String): String? {
		val rawHttpUrl = rawUrl.toHttpUrlOrNull() ?: return null
		val currentHttpUrl = domain.toHttpUrlOrNull() ?: return null
		// Returns null unless the URL already names the configured scheme, host and port, so the
		// result differs from the input only by HttpUrl's normalisation.
		if (!isConfiguredServerUrl(rawHttpUrl, currentHttpUrl)) return null
		return rawHttpUrl.newBuilder()
			.scheme(currentHttpUrl.scheme)
			.host(currentHttpUrl.host)
			.port(currentHttpUrl.port)
			.build()
			.toString()
	}

	private fun isConfiguredServerUrl(rawUrl: HttpUrl, currentUrl: HttpUrl): Boolean {
		return rawUrl.scheme == currentUrl.scheme &&
			rawUrl.host.equals(currentUrl.host, ignoreCase = true) &&
			rawUrl.port == currentUrl.port
	}

	internal fun buildExternalSubtitleRequest(
		rawUrl: String,
		source: EmbyMediaSource
	): PlaybackRequest? {
		// Takes only the first candidate; for a relative path on an Emby-style server that is the
		// /emby-prefixed form.
		return serverProvidedRequests(rawUrl, source).firstOrNull()
	}

	internal fun buildUrl(baseUrl: String, params: Map<String, String>): String {
		// With no parameters the URL is returned untouched, without a trailing "?".
		if (params.isEmpty()) return baseUrl
		baseUrl.toHttpUrlOrNull()?.let { httpUrl ->
			val builder = httpUrl.newBuilder()
			params.forEach { (key, value) ->
				builder.addQueryParameter(key, value)
			}
			return builder.build().toString()
		}
		// Fallback for URLs that HttpUrl rejects: form encoding turns a space into "+", and "&" is
		// used when the URL already has a query.
		val separator = if (baseUrl.contains("?")) "&" else "?"
		val encodedParams = params.entries.joinToString("&") { (key, value) ->
			"${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
		}
		return "$baseUrl$separator$encodedParams"
	}

	companion object {
		/**
		 * OkHttp applies these limits only to enqueued calls; every call in this class uses the
		 * blocking execute().
		 */
		private val sharedDispatcher = Dispatcher().apply {
			maxRequests = 32
			maxRequestsPerHost = 12
		}

		private val sharedOkHttpClient: OkHttpClient = OkHttpClient.Builder()
			.dispatcher(sharedDispatcher)
			.connectionPool(ConnectionPool(8, 5, TimeUnit.MINUTES))
			.retryOnConnectionFailure(true)
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.build()

		/**
		 * newBuilder shares the dispatcher and connection pool with the shared client, so only the
		 * proxy setting differs.
		 */
		private val noProxyOkHttpClient: OkHttpClient = sharedOkHttpClient.newBuilder()
			.proxy(Proxy.NO_PROXY)
			.build()

		internal fun normalizeConnectionInput(
			inputScheme: String,
			inputHost: String,
			inputPort: String
		): NormalizedConnectionInput {
			// A blank scheme defaults to "http" and is lowercased before it is used to build a
			// parse candidate.
			var scheme = inputScheme.trim().ifBlank { "http" }.lowercase()
			var host = inputHost.trim()
			var port = inputPort.trim()

			if (host.isNotEmpty()) {
				val candidate = if (host.contains("://")) host else "$scheme://$host"
				val parsed = runCatching { URI(candidate) }.getOrNull()
				if (parsed?.host != null) {
					host = parsed.host
					if (parsed.scheme != null) {
						scheme = parsed.scheme.lowercase()
					}
					if (parsed.port != -1) {
						port = parsed.port.toString()
					}
				} else {
					// When URI parsing finds no host, a leading scheme is stripped by regex and
					// the rest is cut at the first "/", "?" or "#".
					host = host.replace(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://"), "")
						.substringBefore('/')
						.substringBefore('?')
						.substringBefore('#')
				}
			}

			// A single colon outside brackets means "host:port"
			if (!host.startsWith("[") && host.count { it == ':' } == 1) {
				val separator = host.indexOf(':')
				val maybeHost = host.substring(0, separator)
				val maybePort = host.substring(separator + 1)
				// If the part after the colon is not all digits, host and port stay as they were.
				if (maybePort.all(Char::isDigit)) {
					host = maybeHost
					port = maybePort
				}
			}

			return NormalizedConnectionInput(
				scheme = scheme,
				host = host.trim().trim('/'),
				port = port
			)
		}

		private fun formatHostForUrl(host: String): String {
			// Example: "::1" becomes "[::1]", while "[::1]" and plain names such as "h" pass
			// through unchanged.
			return if (host.contains(":") && !host.startsWith("[") && !host.endsWith("]")) {
				"[$host]"
			} else {
				host
			}
		}

		data class NormalizedConnectionInput(
			val scheme: String,
			val host: String,
			val port: String
		)
	}

	/**
	 * Shared by connect for request bodies and by every request method for parsing; declared as an
	 * instance property, it is initialised before either constructor body runs.
	 */
	private val gson = Gson()

	constructor(playerSource: PlayerSource) : this(
		when (playerSource.type) {
			"jellyfin" -> MediaSourceType.JELLYFIN
			"feiniu" -> MediaSourceType.FEINIU
			else -> MediaSourceType.EMBY
		},
		playerSource.parseConnectConfig()?.scheme ?: "http",
		playerSource.parseConnectConfig()?.host ?: "",
		playerSource.parseConnectConfig()?.port ?: "8096"
	) {
		// Swaps the default config for the full parsed one so that disableProxy, the playback
		// preference and stored credentials take effect.
		playerSource.parseConnectConfig()?.let { connectConfig = it }
		playerSource.parseAuthConfig()?.let { auth = it }
		// Registers the restored login's headers for image loading without a new connect; this
		// does nothing when no saved auth was found.
		registerImageAuthentication()
	}
}
