/*
 * Declares a Retrofit interface of suspend calls. Each returns a Response, so an HTTP error status
 * arrives as a value the caller must check, while a failed connection is thrown. Every call except
 * getIdentity sends X-Plex-Client-Identifier. Every call except the two pin calls sends
 * X-Plex-Token. All flags and switches are plain strings, sent exactly as the caller passes them.
 */
package app.plex

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The plex.tv account calls use paths under the client's base URL; every server call passes the
 * full URL built from the resolved connection. Server replies are returned as raw bodies, which
 * PlexApiClient parses itself.
 */
interface PlexApi {
    /**
     * Sends no token, only the client identifier and product headers. The strong flag goes out as
     * a query parameter and the reply is converted into a PlexPin.
     */
    @POST("pins")
    suspend fun requestPin(
        @Query("strong") strong: String,
        @Header("Accept") accept: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("X-Plex-Product") product: String
    ): Response<PlexPin>

    /**
     * The numeric id is put into the path, for example pins/12345.
     */
    @GET("pins/{id}")
    suspend fun getPin(
        @Path("id") id: Long,
        @Header("Accept") accept: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String
    ): Response<PlexPin>

    /**
     * Unlike the server calls, the converter parses this reply straight into a list of
     * PlexResource. includeRelay and includeHttps are sent exactly as passed.
     */
    @GET("resources")
    suspend fun getResources(
        @Header("Accept") accept: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("X-Plex-Token") token: String,
        @Query("includeRelay") includeRelay: String,
        @Query("includeHttps") includeHttps: String
    ): Response<List<PlexResource>>

    @GET
    suspend fun getLibrarySections(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("includeHub") includeHub: String
    ): Response<ResponseBody>

    /**
     * includeChildren, includeElements and includeOnDeck each go out as their own query parameter.
     */
    @GET
    suspend fun getItemMetadata(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("includeChildren") includeChildren: String,
        @Query("includeElements") includeElements: String,
        @Query("includeOnDeck") includeOnDeck: String
    ): Response<ResponseBody>

    /**
     * Has the same parameter shape as getSectionContent and getSectionItems. Only the URL and the
     * values the caller passes make them differ.
     */
    @GET
    suspend fun getSectionLatest(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("sort") sort: String,
        @Query("type") type: String,
        @Query("X-Plex-Container-Start") containerStart: Int,
        @Query("X-Plex-Container-Size") containerSize: Int,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /**
     * containerStart and containerSize go out as X-Plex-Container-Start and X-Plex-Container-Size.
     */
    @GET
    suspend fun getSectionContent(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("sort") sort: String,
        @Query("type") type: String,
        @Query("X-Plex-Container-Start") containerStart: Int,
        @Query("X-Plex-Container-Size") containerSize: Int,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /**
     * Whatever the parameter names say, filters is sent as type, page as X-Plex-Container-Start
     * and limit as X-Plex-Container-Size.
     */
    @GET
    suspend fun getSectionItems(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("sort") sort: String,
        @Query("type") filters: String,
        @Query("X-Plex-Container-Start") page: Int,
        @Query("X-Plex-Container-Size") limit: Int,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /**
     * hubUrl is the complete address of the hub. includeWatched and includeMeta are added to it as
     * query parameters.
     */
    @GET
    suspend fun getContinueWatching(
        @Url hubUrl: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("includeWatched") includeWatched: String,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /**
     * Unlike the section calls, limit and the start offset are Strings here, so callers convert
     * the numbers themselves.
     */
    @GET
    suspend fun search(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("limit") limit: String,
        @Query("query") query: String,
        @Query("X-Plex-Container-Start") page: String,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /**
     * Each map entry becomes one query parameter, and an empty map adds none. Retrofit rejects a
     * null key or value with an exception.
     */
    @GET
    suspend fun searchItems(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @QueryMap query: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Sends only headers, so everything that picks the actor must already be in the URL.
     */
    @GET
    suspend fun getActorCredits(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String
    ): Response<ResponseBody>

    /**
     * Takes the same element and meta switches as the other metadata reads, but not the children
     * or on-deck flags.
     */
    @GET
    suspend fun getMetadataItems(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("includeElements") includeElements: String,
        @Query("includeMeta") includeMeta: String
    ): Response<ResponseBody>

    /** The key, identifier and rating travel in the URL itself. */
    @PUT
    suspend fun rateUp(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String
    ): Response<Unit>

    /**
     * Like rateUp, it takes everything from the URL. Response<Unit> means any reply body is
     * dropped.
     */
    @PUT
    suspend fun rateNone(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String
    ): Response<Unit>

    /** Serves both /:/scrobble and /:/unscrobble; the item is named within the library plugin. */
    @GET
    suspend fun scrobble(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Query("key") key: String,
        @Query("identifier") identifier: String = "com.plexapp.plugins.library"
    ): Response<ResponseBody>

    /**
     * The item to remove goes out as the ratingKey query parameter. Only the status of the reply
     * matters.
     */
    @PUT
    suspend fun removeFromContinueWatching(
        @Url hubUrl: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Query("ratingKey") key: String
    ): Response<Unit>

    /**
     * The value passed as plexClientIdentifier is sent as the X-Plex-Device-Name header.
     * containerKey goes out as ratingKey. Position and duration are sent as the strings the caller
     * formats.
     */
    @GET
    suspend fun reportTimeline(
        @Url url: String,
        @Header("X-Plex-Token") token: String,
        @Header("X-Plex-Client-Identifier") clientIdentifier: String,
        @Header("Accept") accept: String,
        @Header("X-Plex-Device-Name") plexClientIdentifier: String,
        @Header("X-Plex-Platform") platform: String,
        @Header("X-Plex-Device") device: String,
        @Header("X-Plex-Product") product: String,
        @Header("X-Plex-Version") version: String,
        @Query("key") key: String,
        @Query("ratingKey") containerKey: String,
        @Query("state") state: String,
        @Query("time") time: String,
        @Query("duration") duration: String
    ): Response<Unit>

    /**
     * Sends only the token, with no client identifier or Accept header, so the server replies in
     * its default format.
     */
    @GET
    suspend fun getIdentity(
        @Url url: String,
        @Header("X-Plex-Token") token: String
    ): Response<ResponseBody>
}
