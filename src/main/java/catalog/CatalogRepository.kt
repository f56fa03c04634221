package catalog

import retrofit2.Response
import java.io.IOException

class CatalogRepository(val api: CatalogService) {
    companion object {
        /**
         * Built on first access, once, under the default synchronized lazy mode.
         */
        val lazyValue: Lazy<CatalogRepository> = lazy(CatalogApiProvider())
    }

    /**
     * Fetch the catalog items and drop duplicates by key.
     */
    suspend fun fetchSeasons(): List<CatalogRecommendationItem> {
        // distinctBy keeps the first item for each key, in the original order.
        return api.fetchHot().items
            .map { it.resolveWork() }
            .distinctBy { it.key }
    }

    /**
     * Report a watched resource back to the catalog watch endpoint.
     */
    suspend fun reportWatch(resource: CatalogTarget) {
        val tmdbToken = resource.tmdbId
        // Non-numeric ids, zero and negative ids are skipped without a request.
        val parsedId = tmdbToken.toLongOrNull() ?: return
        if (parsedId <= 0L) return
        val payload = CatalogWatchPayload(resource.mediaType.value, parsedId)
        val response: Response<*> = api.postWatch(payload)
        if (!response.isSuccessful) {
            // Any non-2xx status surfaces as IOException carrying the code.
            throw IOException("Catalog watch report returned ${response.code()}")
        }
    }
}
