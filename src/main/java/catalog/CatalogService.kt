/*
 * Declares the Retrofit endpoints for catalog works, hot and recommended lists, watch reports, and
 * TV seasons and episodes; most suspend calls return the JSON body converted to the named model.
 */
package catalog

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogService {
    @Headers("Accept: application/json")
    @GET("works/tmdb/{type}/{tmdbId}")
    suspend fun fetchWorkDetails(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: String,
    ): CatalogWork

    @Headers("Accept: application/json")
    @GET("hot")
    suspend fun fetchHot(): CatalogHotPage

    @Headers("Accept: application/json")
    @GET("recommendations")
    suspend fun fetchRecommendations(
        @Query("page") page: Int,
    ): CatalogRecommendationPage

    /**
     * Shares its path with fetchWorkDetails but adds query options and decodes into
     * CatalogDetailPresentation; Retrofit leaves out a null seasonNumber or language parameter.
     */
    @Headers("Accept: application/json")
    @GET("works/tmdb/{type}/{tmdbId}")
    suspend fun fetchWork(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: String,
        @Query("allowPlaceholder") allowPlaceholder: Boolean,
        @Query("seasonNumber") seasonNumber: Int?,
        @Query("language") language: String?,
    ): CatalogDetailPresentation

    /**
     * Returns the raw Response, so a non-2xx status reaches the caller as a value to check, where
     * the calls with plain body types throw HttpException.
     */
    @Headers("Accept: application/json")
    @POST("public/tmdb/watch")
    suspend fun postWatch(
        @Body payload: CatalogWatchPayload,
    ): Response<Unit>

    @Headers("Accept: application/json")
    @GET("tv/{workId}/seasons")
    suspend fun fetchSeasons(
        @Path("workId") workId: String,
    ): List<CatalogSeason>

    @Headers("Accept: application/json")
    @GET("tv/{workId}/seasons/{seasonNumber}/episodes")
    suspend fun fetchEpisodes(
        @Path("workId") workId: String,
        @Path("seasonNumber") seasonNumber: Int,
    ): List<CatalogEpisode>
}
