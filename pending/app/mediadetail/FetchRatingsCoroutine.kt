package app.mediadetail

internal class FetchRatingsCoroutine(
    private val request: ItemModels.CatalogTarget,
    private val seasonNumber: Int?,
    private val episodeKey: String?
) {
    /**
     * Episode ratings are always requested; the season and episode hints pass through as given,
     * null included.
     */
    suspend fun run(): ItemModels.RatingsResult? =
        ItemModels.MediaRepository.instance.value.api.loadRatings(
            request.identity().id,
            request.sourceKey(),
            requestEpisodeRatings = true,
            seasonHint = seasonNumber,
            episodeHint = episodeKey
        )
}
