/*
 * Wraps a Retrofit client for the catalog API and exposes each call as a suspend method. Callers
 * reach it through the shared instance or through one built by create. Most methods pass their
 * arguments straight to the API. The extra logic is page clamping, hot-list mapping and
 * deduplication, and validation and status checking for watch reports.
 */
package com.melrelio.app.service.catalog

import android.content.Context
import com.melrelio.app.AppGlobal
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor is internal, so code outside the module gets instances from create or shared.
 */
class CatalogRepository internal constructor(
    private val api: CatalogApi,
) {
    companion object {
        private const val API_BASE_URL = "https://media-catalog.example/api/"

        /** Preferences file and key whose value, when set, replaces the default base URL. */
        const val PREFS_NAME = "catalog_prefs"
        const val KEY_BASE_URL = "api_base_url"

        /**
         * Built on first access with the base URL from the setting (else the default) and
         * 15-second timeouts.
         */
        val shared: CatalogRepository by lazy {
            // The setting is read only once, so later changes to it do not affect this instance.
            create(
                AppGlobal.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_BASE_URL, null)?.takeIf { it.isNotBlank() } ?: API_BASE_URL,
            )
        }

        fun create(
            baseUrl: String = API_BASE_URL,
            client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build(),
        ): CatalogRepository {
            // Retrofit rejects a base URL without a trailing slash, so a stored setting must end
            // with one.
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return CatalogRepository(retrofit.create(CatalogApi::class.java))
        }
    }

    /**
     * Page numbers below 1, such as 0 or -3, are requested as page 1.
     */
    suspend fun fetchRecommendations(page: Int): CatalogRecommendationPage =
        api.getRecommendations(page = page.coerceAtLeast(1))

    /**
     * distinctBy keeps the first item for each media type and id pair and drops later duplicates.
     */
    suspend fun fetchHot(): List<CatalogRecommendationItem> =
        api.getHot().items.map { it.featuredItem() }.distinctBy { it.catalogIdentity }

    suspend fun fetchWork(target: CatalogTarget): CatalogWork =
        api.getWork(type = target.mediaType.pathValue, tmdbId = target.tmdbId)

    suspend fun fetchDetailPresentation(
        target: CatalogTarget,
        seasonNumber: Int?,
        language: String?,
    ): CatalogDetailPresentation =
        api.getDetailPresentation(
            type = target.mediaType.pathValue,
            tmdbId = target.tmdbId,
            seasonNumber = seasonNumber,
            language = language,
        )

    suspend fun fetchSeasons(workId: String): List<CatalogSeason> =
        api.getSeasons(workId)

    suspend fun fetchEpisodes(workId: String, seasonNumber: Int): List<CatalogEpisode> =
        api.getEpisodes(workId, seasonNumber)

    @Throws(IOException::class)
    suspend fun reportWatch(target: CatalogTarget) {
        // A tmdbId that is not a number, or is 0 or less, such as "abc" or "-5", returns without
        // sending any request.
        val tmdbId = target.tmdbId.toLongOrNull()?.takeIf { it > 0L } ?: return
        val response = api.reportWatch(
            CatalogWatchPayload(
                tmdbId = tmdbId,
                type = target.mediaType.pathValue,
            ),
        )
        // Any status outside 200–299 becomes an IOException that names the code.
        if (!response.isSuccessful) throw IOException("Catalog watch report returned ${response.code()}")
    }
}
