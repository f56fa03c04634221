/*
 * Declares the Retrofit suspend calls to the catalog backend, each asking for JSON. They cover the
 * hot list, paged recommendations, work details by TMDB id, a series' seasons and episodes, and a
 * watch report. Bodies are decoded into the catalog model types by the converter the Retrofit
 * instance is built with.
 */
package com.melrelio.app.service.catalog

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {
    @Headers("Accept: application/json")
    @GET("hot")
    suspend fun getHot(): CatalogHotPage

    @Headers("Accept: application/json")
    @GET("recommendations")
    suspend fun getRecommendations(
        @Query("page") page: Int,
    ): CatalogRecommendationPage

    @Headers("Accept: application/json")
    @GET("works/tmdb/{type}/{tmdbId}")
    suspend fun getWork(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: String,
    ): CatalogWork

    /**
     * Same path as getWork but decoded as CatalogDetailPresentation. Placeholders are allowed by
     * default, and Retrofit leaves null seasonNumber or language out of the query string.
     */
    @Headers("Accept: application/json")
    @GET("works/tmdb/{type}/{tmdbId}")
    suspend fun getDetailPresentation(
        @Path("type") type: String,
        @Path("tmdbId") tmdbId: String,
        @Query("allowPlaceholder") allowPlaceholder: Boolean = true,
        @Query("seasonNumber") seasonNumber: Int? = null,
        @Query("language") language: String? = null,
    ): CatalogDetailPresentation

    @Headers("Accept: application/json")
    @GET("tv/{workId}/seasons")
    suspend fun getSeasons(
        @Path("workId") workId: String,
    ): List<CatalogSeason>

    @Headers("Accept: application/json")
    @GET("tv/{workId}/seasons/{seasonNumber}/episodes")
    suspend fun getEpisodes(
        @Path("workId") workId: String,
        @Path("seasonNumber") seasonNumber: Int,
    ): List<CatalogEpisode>

    /**
     * Returns the raw Response so the caller can check the status code; a non-2xx reply does not
     * throw here, as it would for the body-typed calls.
     */
    @Headers("Accept: application/json")
    @POST("public/tmdb/watch")
    suspend fun reportWatch(
        @Body payload: CatalogWatchPayload,
    ): Response<Unit>
}
