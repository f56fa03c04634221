/*
 * Talks to the Plex account service and to individual Plex media servers over HTTP, with one
 * client per process whose account token and server list are cached in private shared preferences.
 * Startup reads that cache back, the PIN calls and setAccessToken bring in a token, and
 * refreshResources replaces the server list from the account service. Every server call first goes
 * through prepareServer, which lends the account token to the resource and asks the connection
 * repository for a working address. It then sends the request through one Retrofit API that is
 * given a full URL on each call, and parses the MediaContainer JSON into models tagged with their
 * resource. The repository checks candidate addresses with testConnection, which accepts only an
 * identity response whose body contains MediaContainer.
 */
package app.plex

import android.content.Context
import android.content.SharedPreferences
import app.data.model.HostUnreachableException
import app.data.model.LoginException
import com.google.gson.Gson
import com.google.gson.JsonParser
import android.net.ConnectivityManager
import com.melrelio.app.service.plex.PlexLogHelper
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The private constructor forces callers through getInstance, so they share one token, one
 * resource list, one HTTP client and one connection repository.
 */
class PlexApiClient private constructor(private val context: Context) {
    /**
     * This is the account-level token. It is restored in init or set through setAccessToken, and
     * stays null until one of those happens. refreshResources throws while it is null, and
     * getActorCredits uses it as a fallback discover token.
     */
    var accessToken: String? = null
        private set
    
    /**
     * These are the servers the account can use, as last fetched or restored from preferences.
     * Entries arriving through fetchResources always have a non-blank access token, but restored
     * JSON is not filtered again.
     */
    var resources: List<PlexResource> = emptyList()
        private set

    companion object {
        private const val TAG = "PlexApiClient"
        /**
         * This key holds the same text as the literal used in saveData. Changing one without the
         * other would stop a saved token from loading at startup.
         */
        private const val KEY_TOKEN = "plex-access-token"
        /**
         * Holds the time of the last background reconnection pass, which setAccessToken uses to
         * limit how often such passes start.
         */
        private const val KEY_LAST_CONNECT_TIME = "plex-last-connect-time"
        /**
         * Volatile, so the first check in getInstance, made without a lock, sees a fully built
         * instance.
         */
        @Volatile
        private var instance: PlexApiClient? = null

        /**
         * Uses double-checked locking. Once the instance exists, the fast path returns without
         * locking, and the second check inside synchronized stops two racing threads from both
         * constructing one. The application context is stored, so the singleton holds no activity.
         */
        fun getInstance(context: Context): PlexApiClient {
            return instance ?: synchronized(this) {
                instance ?: PlexApiClient(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Stores and persists the token, then starts a background authentication pass over every
         * known resource, at most about once a minute. Example: with the last pass recorded at
         * 1,000,000 ms, a call at 1,030,000 ms sees a gap of 30,000 and starts nothing, while a
         * call at 1,070,000 sees 70,000 and starts one.
         */
        fun setAccessToken(client: PlexApiClient, token: String) {
            client.accessToken = token
            
            // The token is saved before the throttle check, so it persists even when no reconnect
            // pass is started.
            client.saveData()
            
            // A missing value reads as 0, so the very first call always passes the one-minute
            // check.
            val lastConnectTime = client.prefs.getLong(KEY_LAST_CONNECT_TIME, 0)
            val now = System.currentTimeMillis()
            if (now - lastConnectTime > 60000) { // 1 minute in millis
                CoroutineScope(Dispatchers.IO).launch {
                    // The loop walks the list as it stands when the coroutine runs. Each failure
                    // is logged and the loop moves on, so one unreachable server does not stop the
                    // others from being tried.
                    for (resource in client.resources) {
                        try {
                            client.connector.authenticate(resource)
                        } catch (e: Exception) {
                            HMLog.w(TAG, "Failed to resolve connection for resource: ${resource.name}", e)
                        }
                    }
                    // Stores the time taken before the loop started, not when it finished, and
                    // only after the loop is done.
                    client.prefs.edit().putLong(KEY_LAST_CONNECT_TIME, now).apply()
                }
            }
        }
    }

    /**
     * This private file holds the token, the resource JSON, the client id and the last-connect
     * time.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("plex_prefs", Context.MODE_PRIVATE)
    /**
     * Used for the manual parsing of MediaContainer arrays below. GsonConverterFactory.create()
     * builds its own Gson inside Retrofit.
     */
    internal val gson = Gson()
    
    /**
     * One client serves both APIs, so they share a connection pool and timeouts. BASIC logging
     * hands request and response lines, not bodies, to PlexLogHelper.
     */
    internal val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor { PlexLogHelper.log(it) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
        .build()

    /**
     * The base URL can be overridden by a system property and otherwise falls back to the public
     * v2 account API. PIN and resource-list calls go through this API.
     */
    private val plexTvApi: PlexApi = Retrofit.Builder()
        .baseUrl(System.getProperty("melrelio.plex.api_url", "https://plex.tv/api/v2/"))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PlexApi::class.java)

    /**
     * Every call made on this API in this class passes a complete url or hubUrl argument, built
     * from a server connection or from the discover address.
     */
    internal val dynamicApi: PlexApi = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PlexApi::class.java)

    /**
     * The repository chooses a connection for each resource. It tests addresses with
     * testConnection, can re-find a resource through a fresh listing, and asks for the current
     * network identity. Its scope uses a SupervisorJob, so a failure in one child job does not
     * cancel the others.
     */
    private val connector = ConnectionRepository(
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
        probe = this::testConnection,
        // A refreshed resource comes from a new plex.tv listing, matched by its identifier.
        refresh = { resource -> refreshResources().firstOrNull { it.identifier == resource.identifier } },
        // The active network's id, so a connection found on one network is not reused on another.
        networkIdentity = { context.getSystemService(ConnectivityManager::class.java)?.activeNetwork?.toString() },
    )

    init {
        // Restores what saveData wrote. A missing token leaves accessToken null, and resource JSON
        // that fails to parse is logged and leaves the list empty rather than failing
        // construction.
        val savedToken = prefs.getString(KEY_TOKEN, null)
        val savedResources = prefs.getString("plex-resources-json", null)
        
        if (savedToken != null) {
            this.accessToken = savedToken
        }
        
        if (savedResources != null) {
            try {
                this.resources = gson.fromJson(savedResources, Array<PlexResource>::class.java).toList()
            } catch (e: Exception) {
                HMLog.e(TAG, "Failed to load saved resources", e)
            }
        }
        
        HMLog.d(TAG, "Loaded saved data - hasToken: ${savedToken != null}, resources: ${resources.size}")
    }

    /**
     * Asks the account service for a new login PIN, identified by this install's client id. The
     * Boolean is sent as the string true or false. An HTTP error or an empty body throws, with the
     * error body text in the message.
     */
    suspend fun createPin(strong: Boolean): PlexPin {
        val response = plexTvApi.requestPin(
            strong = if (strong) "true" else "false",
            accept = "application/json",
            clientIdentifier = getClientId(),
            product = "MelreLio"
        )

        if (response.isSuccessful) {
            val pin = response.body() ?: throw Exception("Empty response body")
            HMLog.d(TAG, "Created Plex PIN")
            return pin
        } else {
            val error = response.errorBody()?.string()
            HMLog.e(TAG, "Failed to create pin: $error")
            throw Exception("Failed to create pin: $error")
        }
    }

    /**
     * Polls one PIN. HTTP errors and any thrown exception both come back as null instead of
     * propagating, so a caller sees a failed check only as a null result.
     */
    suspend fun checkPinStatus(pinId: Long): PlexPin? {
        try {
            val response = plexTvApi.getPin(
                id = pinId,
                accept = "application/json",
                clientIdentifier = getClientId()
            )
            
            if (response.isSuccessful) {
                return response.body()
            }
            return null
        } catch (e: Exception) {
            HMLog.w(TAG, "Error checking pin status", e)
            return null
        }
    }

    /**
     * Replaces the cached list with a new fetch and persists it. If the fetch throws, the old list
     * stays as it was, because the assignment happens only after fetchResources returns. The
     * connection repository also calls this to re-find a single resource.
     */
    suspend fun refreshResources(): List<PlexResource> {
        val tokenValue = accessToken ?: throw Exception("No access token available")
        this.resources = fetchResources(tokenValue)
        
        saveData()
        return this.resources
    }

    /**
     * Takes the token as a parameter, so servers can be listed for a token that is not stored yet.
     * Relay and HTTPS addresses are requested, and a null body is treated as an empty list.
     */
    suspend fun fetchResources(token: String): List<PlexResource> {
        if (token.isBlank()) {
            throw IllegalArgumentException("No access token available")
        }
        
        val response = plexTvApi.getResources(
            accept = "application/json",
            clientIdentifier = getClientId(),
            token = token,
            includeRelay = "1",
            includeHttps = "1"
        )

        if (response.isSuccessful) {
            val list = response.body() ?: emptyList()
            // Keep only resources that carry an access token
            val filteredList = list.filter { r ->
                !r.accessToken.isNullOrBlank()
            }
            
            // Each kept resource records the account token it was listed with. prepareServer and
            // getActorCredits read it later.
            for (r in filteredList) {
                r.accountToken = token
            }
            
            return filteredList
        } else {
            throw Exception("Plex resources request failed (${response.code()})")
        }
    }

    /**
     * Writes only what is present. A null token or an empty list leaves the previously stored
     * value in place, so this method never clears saved state.
     */
    fun saveData() {
        val editor = prefs.edit()
        
        if (accessToken != null) {
            editor.putString("plex-access-token", accessToken)
        }
        
        if (resources.isNotEmpty()) {
            try {
                val resourcesJson = gson.toJson(resources)
                editor.putString("plex-resources-json", resourcesJson)
            } catch (e: Exception) {
                HMLog.e(TAG, "Failed to save resources", e)
            }
        }
        
        // apply writes in the background. The in-memory fields are already current for readers in
        // this process.
        editor.apply()
        HMLog.d(TAG, "Saved data to SharedPreferences")
    }

    /**
     * Sets the account token on the passed resource if that field is null or blank, then asks the
     * repository for a connection. Callers treat null as unreachable: data-loading calls throw,
     * and markFavorite, unmarkFavorite, markWatched and reportTimeline return quietly.
     */
    suspend fun prepareServer(resource: PlexResource): PlexConnection? {
        if (resource.accountToken.isNullOrBlank()) {
            resource.accountToken = accessToken
        }
        return connector.authenticate(resource)
    }

    /**
     * Creates a fresh fetcher for each call, handing it this client.
     */
    suspend fun getLibrarySize(resource: PlexResource, sectionKey: String, type: Int): Int? =
        LibrarySizeFetcher(this, resource, sectionKey, type).fetch()

    suspend fun getPlayingSessionCount(resource: PlexResource): Int? = SessionCountFetcher(this, resource).fetch()

    /**
     * Lists the library sections of one server. The server request carries the resource's own
     * access token, not the account token, and a non-success status becomes a LoginException that
     * carries the HTTP code.
     */
    suspend fun getSections(resource: PlexResource): List<PlexSection> {
        val connection = prepareServer(resource) ?: throw HostUnreachableException("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.getLibrarySections(
            url = "${connection.uri}/library/sections",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            includeHub = "1"
        )

        if (response.isSuccessful) {
            val body = response.body() ?: throw Exception("Empty response")
            // The body is read as text and walked by hand because the list sits inside
            // MediaContainer.Directory. A missing container or array gives an empty list instead
            // of an error.
            val root = JsonParser.parseString(body.string()).asJsonObject
            val mediaContainer = root.getAsJsonObject("MediaContainer")
            val directory = mediaContainer?.getAsJsonArray("Directory")
            
            val list = if (directory != null) {
                gson.fromJson(directory, Array<PlexSection>::class.java).toList()
            } else emptyList()
            
            // copy attaches the resource to each section, so later calls can tell which server it
            // came from.
            return list.map { it.copy(plexResource = resource) }
        } else {
            // The error body is closed without being read, which releases the underlying
            // connection.
            response.errorBody()?.close()
            throw LoginException(response.code(), "Failed to get sections: ${response.code()}")
        }
    }

    /**
     * key is appended to the connection URI as it is, so it has to be an absolute path that begins
     * with a slash. Children, elements and on-deck data are requested together.
     */
    suspend fun getMetaInfo(resource: PlexResource, key: String): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.getItemMetadata(
            url = "${connection.uri}$key",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            includeChildren = "1",
            includeElements = "1",
            includeOnDeck = "1"
        )

        if (response.isSuccessful) {
            val body = response.body() ?: throw Exception("Empty response")
            val root = JsonParser.parseString(body.string()).asJsonObject
            val mediaContainer = root.getAsJsonObject("MediaContainer")
            val metadata = mediaContainer?.getAsJsonArray("Metadata")
            
            var onDeckIndex: Int? = null
            var onDeckParentIndex: Int? = null
            
            // Only the first item's OnDeck entry is read, and it is applied only when both index
            // and parentIndex are present. Example: OnDeck with index 3 and parentIndex 2 makes
            // the first returned item carry 3 and 2 in place of its own values.
            if (metadata != null && metadata.size() > 0) {
                val first = metadata.get(0).asJsonObject
                val onDeckObj = first.getAsJsonObject("OnDeck")
                val odMetadata = onDeckObj?.getAsJsonObject("Metadata")
                if (odMetadata != null) {
                    onDeckIndex = odMetadata.get("index")?.asInt
                    onDeckParentIndex = odMetadata.get("parentIndex")?.asInt
                }
            }
            
            val list = if (metadata != null) {
                gson.fromJson(metadata, Array<PlexMedia>::class.java).toList()
            } else emptyList()
            
            return list.mapIndexed { index, media ->
                val result = media.copy(plexResource = resource)
                // On-deck indices apply to the first item only
                if (index == 0 && onDeckIndex != null && onDeckParentIndex != null) {
                    result.copy(index = onDeckIndex, parentIndex = onDeckParentIndex)
                } else {
                    result
                }
            }
        } else {
            // Unlike getSections, a failure here throws a plain Exception that contains the error
            // body text.
            throw Exception("Failed to get meta info: ${response.errorBody()?.string()}")
        }
    }

    /**
     * Returns up to limit items from one section, always starting at offset 0 and sorted
     * descending by attribute. Example: the default attribute addedAt produces sort=addedAt:desc.
     * The type value is passed through unchanged.
     */
    suspend fun getSectionLatest(resource: PlexResource, sectionId: String, attribute: String = "addedAt", limit: Int): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw HostUnreachableException("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.getSectionLatest(
            url = "${connection.uri}/library/sections/$sectionId/all",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            sort = "${attribute}:desc",
            type = "1,2",
            containerStart = 0,
            containerSize = limit,
            includeMeta = "1"
        )

        if (response.isSuccessful) {
            val body = response.body() ?: throw Exception("Empty response")
            val root = JsonParser.parseString(body.string()).asJsonObject
            val mediaContainer = root.getAsJsonObject("MediaContainer")
            val metadata = mediaContainer?.getAsJsonArray("Metadata")
            
            val list = if (metadata != null) {
                gson.fromJson(metadata, Array<PlexMedia>::class.java).toList()
            } else emptyList()
            
            return list.map { it.copy(plexResource = resource) }
        } else {
            response.errorBody()?.close()
            throw LoginException(response.code(), "Failed to get section latest: ${response.code()}")
        }
    }

    /**
     * Parses the same way as getSectionLatest but takes a caller-supplied sort and offset for
     * paging. A failure throws a plain Exception with the error body rather than a LoginException.
     */
    suspend fun getSectionContent(resource: PlexResource, sectionId: String, sort: String, offset: Int, limit: Int): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.getSectionContent(
            url = "${connection.uri}/library/sections/$sectionId/all",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            sort = sort,
            type = "1,2",
            containerStart = offset,
            containerSize = limit,
            includeMeta = "1"
        )

        if (response.isSuccessful) {
            val body = response.body() ?: throw Exception("Empty response")
            val root = JsonParser.parseString(body.string()).asJsonObject
            val mediaContainer = root.getAsJsonObject("MediaContainer")
            val metadata = mediaContainer?.getAsJsonArray("Metadata")
            
            val list = if (metadata != null) {
                gson.fromJson(metadata, Array<PlexMedia>::class.java).toList()
            } else emptyList()
            
            return list.map { it.copy(plexResource = resource) }
        } else {
            throw Exception("Failed to get section content: ${response.errorBody()?.string()}")
        }
    }

    /**
     * The connection and token are resolved before the try block, so their failures propagate
     * without the error log. getSections then runs prepareServer again internally.
     */
    suspend fun getFavorites(resource: PlexResource, limit: Int): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        try {
            val sections = getSections(resource)
            
            val allFavorites = mutableListOf<PlexMedia>()

            // Sections are queried one after another. A section that throws is logged and skipped,
            // and a non-successful response is skipped without a log.
            for (section in sections) {
                try {
                    val response = dynamicApi.getSectionItems(
                        url = "${connection.uri}/library/sections/${section.key}/all",
                        token = token,
                        clientIdentifier = getClientId(),
                        accept = "application/json",
                        sort = "addedAt:desc",
                        filters = "1,2",
                        page = 0,
                        limit = limit,
                        includeMeta = "1"
                    )

                    if (response.isSuccessful) {
                        response.body()?.let { body ->
                            val root = JsonParser.parseString(body.string()).asJsonObject
                            val mediaContainer = root.getAsJsonObject("MediaContainer")
                            val metadata = mediaContainer?.getAsJsonArray("Metadata")
                            
                            // Only rated items count as favorites
                            val items = if (metadata != null) {
                                // A null rating counts as 0.0 and is dropped, while any positive
                                // rating, such as 0.5, is kept.
                                gson.fromJson(metadata, Array<PlexMedia>::class.java).toList()
                                    .filter { (it.userRating ?: 0.0) > 0.0 }
                            } else emptyList()
                            
                            allFavorites.addAll(items.map { it.copy(plexResource = resource) })
                        }
                    }
                } catch (e: Exception) {
                    HMLog.w(TAG, "Failed to get favorites from section ${section.key}", e)
                }
            }

            // The merged results from all sections are ordered once, newest added first like each
            // section's query, not per section.
            return allFavorites.sortedWith(compareByDescending { it.addedAt ?: 0 })
        } catch (e: Exception) {
            // The exception is logged and rethrown, so callers still see a failure from
            // getSections.
            HMLog.e(TAG, "Failed to get favorites", e)
            throw e
        }
    }

    /**
     * Only the first hub in the response is read, and any later hubs are ignored. A missing hub
     * array or Metadata array gives an empty list.
     */
    suspend fun getContinueWatching(resource: PlexResource): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw HostUnreachableException("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.getContinueWatching(
            hubUrl = "${connection.uri}/hubs/continueWatching",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            includeWatched = "1",
            includeMeta = "1"
        )

        if (response.isSuccessful) {
            val body = response.body() ?: throw Exception("Empty response")
            val root = JsonParser.parseString(body.string()).asJsonObject
            val mediaContainer = root.getAsJsonObject("MediaContainer")
            val hubs = mediaContainer?.getAsJsonArray("Hub")
            
            val firstHubMetadata = hubs?.firstOrNull()?.asJsonObject?.getAsJsonArray("Metadata")
            
             // Process metadata list
            val list = if (firstHubMetadata != null) {
                gson.fromJson(firstHubMetadata, Array<PlexMedia>::class.java).toList()
            } else emptyList()
                
            return list.map { it.copy(plexResource = resource) }
        } else {
            response.errorBody()?.close()
            throw LoginException(response.code(), "Failed to get continue watching: ${response.code()}")
        }
    }

    /**
     * Asks for up to 30 results from page 0 and keeps only hubs typed movie or show, in the order
     * the server returns them.
     */
    suspend fun search(resource: PlexResource, query: String): List<PlexMedia> {
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")

        val response = dynamicApi.search(
            url = "${connection.uri}/hubs/search",
            token = token,
            clientIdentifier = getClientId(),
            accept = "application/json",
            limit = "30",
            query = query,
            page = "0",
            includeMeta = "1"
        )

        if (response.isSuccessful) {
            val root = JsonParser.parseString(response.body()?.string() ?: throw Exception("Empty response")).asJsonObject
            val hubs = root.getAsJsonObject("MediaContainer")?.getAsJsonArray("Hub")
            
            val results = mutableListOf<PlexMedia>()
            hubs?.forEach { hubElement ->
                val hub = hubElement.asJsonObject
                val type = hub.get("type")?.asString
                if (type == "movie" || type == "show") {
                    hub.getAsJsonArray("Metadata")?.let { metadata ->
                        results.addAll(gson.fromJson(metadata, Array<PlexMedia>::class.java).toList())
                    }
                }
            }
            
            return results.map { it.copy(plexResource = resource) }
        } else {
            throw Exception("Failed to search media: ${response.errorBody()?.string()}")
        }
    }

    /**
     * Loads the movies and shows an actor appeared in, paged by offset and limit.
     * Credits come from the Plex discover service; the items are then loaded from the server.
     */
    suspend fun getActorCredits(resource: PlexResource, personId: String, offset: Int, limit: Int): List<PlexMedia> {
        // The resolved connection is also stored on the resource itself before any credits request
        // is made.
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        resource.currentConnection = connection
        // Tokens are tried in this order: the resource's non-blank account token, then this
        // client's accessToken field, then the resource's server token. Example: with a blank
        // account token on the resource and a stored client token, the client token is used.
        val discoverToken = resource.accountToken?.takeIf { it.isNotBlank() } ?: accessToken ?: resource.accessToken ?: throw Exception("No Plex account token available")

        // The discover base URL can be overridden by a system property. This request goes to the
        // discover service, not to the user's server.
        val discoverResponse = dynamicApi.getActorCredits(
            url = System.getProperty("melrelio.plex.discover_url", "https://discover.provider.plex.tv/") + "library/people/$personId/credits",
            token = discoverToken,
            clientIdentifier = getClientId(),
            accept = "application/json"
        )

        if (!discoverResponse.isSuccessful) {
            throw Exception("Failed to get actor credits: ${discoverResponse.errorBody()?.string()}")
        }

        val discoverCredits = gson.fromJson(
            discoverResponse.body()?.string() ?: throw Exception("Empty actor credits response"),
            PlexCreditResponse::class.java
        )

        // Builds a list of server key paths in credit order, with no duplicates, from groups of
        // type actor only. seenRatingKeys.add returns false on a repeat, so the first occurrence
        // wins. A key whose type is neither movie nor show is still marked seen, so it is never
        // added later.
        val orderedRatingKeys = mutableListOf<String>()
        val seenRatingKeys = mutableSetOf<String>()
        discoverCredits.mediaContainer?.creditGroups.orEmpty().forEach { group ->
            if (!group.type.equals("actor", ignoreCase = true)) return@forEach
            group.credits.orEmpty().forEach { credit ->
                val metadata = credit.metadata ?: return@forEach
                val ratingKey = metadata.ratingKey ?: return@forEach
                if (!seenRatingKeys.add(ratingKey)) return@forEach
                val keyPath = when (metadata.type?.lowercase()) {
                    "movie" -> "plex://movie/$ratingKey"
                    "show" -> "plex://show/$ratingKey"
                    else -> null
                }
                if (keyPath != null) {
                    orderedRatingKeys.add(keyPath)
                }
            }
        }

        if (orderedRatingKeys.isEmpty()) {
            return emptyList()
        }

        // Paging happens locally on the credit list, and both ends are clamped to its size.
        // Example: with 25 keys, offset 20 and limit 10 give subList(20, 25), while offset 30
        // clamps both ends to 25 and returns an empty page. subList needs offset and limit to be
        // non-negative.
        val pageStart = minOf(offset, orderedRatingKeys.size)
        val pageEnd = minOf(offset + limit, orderedRatingKeys.size)
        val pageRatingKeys = orderedRatingKeys.subList(pageStart, pageEnd)
        if (pageRatingKeys.isEmpty()) {
            return emptyList()
        }

        // The page's key paths are joined with a percent-encoded comma into one path segment, so a
        // single request loads the whole page.
        val batchKey = pageRatingKeys.joinToString("%2C") { it }

        // The server request uses the resource's own access token, unlike the discover request
        // above.
        val serverToken = resource.accessToken ?: throw Exception("No Plex server token available")
        val metadataResponse = dynamicApi.getMetadataItems(
            url = "${connection.uri}/library/metadata/$batchKey",
            token = serverToken,
            clientIdentifier = getClientId(),
            accept = "application/json",
            includeElements = "1",
            includeMeta = "1"
        )

        if (!metadataResponse.isSuccessful) {
            throw Exception("Failed to load actor media metadata: ${metadataResponse.errorBody()?.string()}")
        }

        val metadataRoot = JsonParser.parseString(
            metadataResponse.body()?.string() ?: throw Exception("Empty actor metadata response")
        ).asJsonObject
        val metadataArray = metadataRoot.getAsJsonObject("MediaContainer")?.getAsJsonArray("Metadata")
        val metadataItems = if (metadataArray != null) {
            gson.fromJson(metadataArray, Array<PlexMedia>::class.java).toList()
        } else {
            emptyList()
        }

        return metadataItems.map { it.copy(plexResource = resource) }
    }

    /**
     * Returns without any request when there is no connection or token. Otherwise the rating call
     * is sent with rating 1, and any exception is logged and rethrown.
     */
    suspend fun markFavorite(resource: PlexResource, key: String) {
        try {
            val connection = prepareServer(resource) ?: return
            val token = resource.accessToken ?: return

            dynamicApi.rateUp(
                url = "${connection.uri}/:/rate?key=$key&identifier=com.plexapp.plugins.library&rating=1",
                token = token,
                clientIdentifier = getClientId(),
                accept = "application/json"
            )
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to mark as favorite", e)
            throw e
        }
    }

    /**
     * Works the same way as markFavorite, but sends rating 0 through rateNone.
     */
    suspend fun unmarkFavorite(resource: PlexResource, key: String) {
        try {
            val connection = prepareServer(resource) ?: return
            val token = resource.accessToken ?: return

            dynamicApi.rateNone(
                url = "${connection.uri}/:/rate?key=$key&identifier=com.plexapp.plugins.library&rating=0",
                token = token,
                clientIdentifier = getClientId(),
                accept = "application/json"
            )
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to unmark as favorite", e)
            throw e
        }
    }

    /**
     * Failures of any kind are only logged and never thrown. Diagnostics.recordSuccess runs only
     * when the scrobble response is successful.
     */
    suspend fun markWatched(resource: PlexResource, key: String) {
        try {
            val connection = prepareServer(resource) ?: return
            val token = resource.accessToken ?: return

            val response = dynamicApi.scrobble(
                url = "${connection.uri}/:/scrobble",
                token = token,
                clientIdentifier = getClientId(),
                key = key
            )
            if (response.isSuccessful) {
                app.data.model.Diagnostics.recordSuccess()
            }
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to mark as watched", e)
        }
    }

    /**
     * A missing connection or token throws before the try block, so it is not logged here. An
     * unsuccessful response is turned into an exception inside the try, so it is logged and then
     * rethrown.
     */
    suspend fun removeFromContinueWatching(resource: PlexResource, key: String) {
        val connection = prepareServer(resource) ?: throw Exception("No valid connection")
        val token = resource.accessToken ?: throw Exception("No access token")
        try {
            val response = dynamicApi.removeFromContinueWatching(
                hubUrl = "${connection.uri}/actions/removeFromContinueWatching",
                token = token,
                clientIdentifier = getClientId(),
                accept = "application/json",
                key = key
            )
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()?.string()
                throw Exception("Failed to remove from continue watching: $errorBody")
            }
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to remove from continue watching", e)
            throw e
        }
    }

    /**
     * Unlike markWatched, this throws on every failure: IllegalStateException when the connection
     * or token is missing, and LoginException with the code on a non-success response. Example:
     * watched=false posts to /:/unscrobble.
     */
    suspend fun setWatched(resource: PlexResource, key: String, watched: Boolean) {
        val connection = prepareServer(resource) ?: throw IllegalStateException("Plex server unavailable")
        val token = resource.accessToken ?: throw IllegalStateException("Plex authentication unavailable")
        val response = dynamicApi.scrobble(
            url = "${connection.uri}/:/${if (watched) "scrobble" else "unscrobble"}",
            token = token,
            clientIdentifier = getClientId(),
            key = key
        )
        // The success body is closed without being read, since only the status code matters here.
        response.body()?.close()
        if (!response.isSuccessful) throw LoginException(response.code(), "Could not update watched state")
        app.data.model.Diagnostics.recordSuccess()
    }

    /**
     * Returns false instead of throwing when there is no connection or the token is blank, then
     * probes the identity endpoint directly once more.
     */
    suspend fun checkReachable(resource: PlexResource): Boolean {
        val connection = prepareServer(resource) ?: return false
        val token = resource.accessToken?.takeIf { it.isNotBlank() } ?: return false
        return testConnection(connection, token)
    }

    /**
     * Reports a playback state with fixed client, platform and version fields. time and duration
     * are sent as decimal strings. Every exception is logged and swallowed, so a failed report
     * never reaches the caller.
     */
    suspend fun reportTimeline(
        resource: PlexResource, key: String, containerKey: String,
        state: String, time: Long, duration: Long
    ) {
        try {
            val connection = prepareServer(resource) ?: return
            val token = resource.accessToken ?: return

            val response = dynamicApi.reportTimeline(
                url = "${connection.uri}/:/timeline",
                token = token,
                clientIdentifier = getClientId(),
                accept = "application/json",
                plexClientIdentifier = "MelreLio",
                platform = "Android",
                device = "Android",
                product = "Android",
                version = "1.0",
                key = key,
                containerKey = containerKey,
                state = state,
                time = time.toString(),
                duration = duration.toString()
            )
            if (response.isSuccessful) {
                app.data.model.Diagnostics.recordSuccess()
            }
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to report timeline", e)
        }
    }

    /**
     * Creates a random UUID on first use and stores it, so later calls from this install send the
     * same id.
     */
    fun getClientId(): String {
        val prefsLocal = prefs
        var clientId = prefsLocal.getString("hm-plex-client-id", null)
        if (clientId == null) {
            clientId = java.util.UUID.randomUUID().toString()
            prefsLocal.edit().putString("hm-plex-client-id", clientId).apply()
        }
        return clientId
    }

    /**
     * A server counts as reachable only when the identity request succeeds and its body text
     * contains MediaContainer. A trailing slash on the URI is trimmed first, so the path ends in
     * /identity rather than //identity.
     */
    private suspend fun testConnection(connection: PlexConnection, token: String): Boolean {
        return try {
            val response = dynamicApi.getIdentity(url = "${connection.uri.trimEnd('/')}/identity", token = token)
            // Whichever body is present, success or error, is read inside use, so it is closed
            // after being read.
            val body = (response.body() ?: response.errorBody())?.use { it.string() }
            response.isSuccessful && body?.contains("MediaContainer") == true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.d(TAG, "Plex connection probe failed: ${e.javaClass.simpleName}")
            false
        }
    }
    
    private inner class PlexConnectorCoroutine(val client: PlexApiClient) {
        fun getPersistedConnection(clientIdentifier: String): String? {
            // Looks only at the first resource's connections and returns the first address that
            // contains the given identifier, or null.
            return client.resources.firstOrNull()?.connections?.find { it.address.contains(clientIdentifier) }?.address
        }
        fun persistConnection(clientIdentifier: String, uri: String) { }
    }
}
