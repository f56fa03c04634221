/*
 * Holds external rating and logo snapshots for a detail screen and turns them into a fixed display
 * order of ratings plus a flag that tells callers whether any of this data is still loading.
 */
package catalog

data class CatalogDetailPresentation(
    val externalRatings: CatalogRatingSnapshot? = null,
    private val seasonExternalRatings: CatalogRatingSnapshot? = null,
    val logo: CatalogLogoSnapshot? = null,
) {
    fun getOrderedExternalRatings(seasonNumber: Int?): List<CatalogRating> {
        val baseRatings =
            externalRatings
                ?.ratings
                ?.filter { it.isValid() }
                .orEmpty()
                .toMutableList()

        // Without a show-level Douban rating, fall back to the matching season's one.
        val seasonDoubanRating =
            seasonExternalRatings
                ?.takeIf { seasonNumber != null && it.seasonNumber == seasonNumber }
                ?.ratings
                ?.firstOrNull { it.source == "douban" && it.isValid() }
        // This check runs after invalid ratings are filtered out, so an invalid show-level Douban
        // entry still lets the season rating take its place.
        if (baseRatings.none { it.source == "douban" } && seasonDoubanRating != null) {
            baseRatings.add(0, seasonDoubanRating)
        }

        // Keeps at most one rating per listed source, the first match winning, and drops any other
        // source; for example, imdb and douban in that order come out as douban, imdb.
        val order = listOf("douban", "trakt", "imdb", "tomatoes", "popcorn")
        return order.mapNotNull { source ->
            baseRatings.firstOrNull { it.source == source }
        }
    }

    fun hasPendingRatings(): Boolean =
        listOfNotNull(externalRatings, seasonExternalRatings).any {
            it.refreshing || it.status == "pending"
        } ||
            logo?.refreshing == true ||
            logo?.status == CatalogLogoSnapshot.STATUS_PENDING

}
