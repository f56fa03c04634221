/*
 * Makes one ratings request through the shared CatalogRepository API for the target's id and
 * source key, always asking for episode ratings, with optional season and episode hints.
 */
package app.mediadetail

import catalog.CatalogTarget
import catalog.CatalogRepository
import app.data.model.RatingsResult

internal class FetchRatingsCoroutine(
    private val request: CatalogTarget,
    private val seasonNumber: Int?,
    private val episodeKey: String?
) {
    suspend fun run(): RatingsResult? =
        CatalogRepository.lazyValue.value.api.loadRatings(
            request.identity().id,
            request.sourceKey(),
            requestEpisodeRatings = true,
            seasonHint = seasonNumber,
            episodeHint = episodeKey
        )
}
