/*
 * Combines work-level and season-level external ratings with a logo snapshot. It chooses which
 * ratings to show, in a fixed source order, and reports whether any part is still refreshing, so
 * callers know to fetch again.
 */
package com.melrelio.app.service.catalog

data class CatalogDetailPresentation(
    val externalRatings: CatalogRatingSnapshot? = null,
    val seasonExternalRatings: CatalogRatingSnapshot? = null,
    val logo: CatalogLogoSnapshot? = null,
) {
    fun displayedRatings(seasonNumber: Int?): List<CatalogRating> {
        val merged = externalRatings?.ratings.orEmpty().filter { it.isValid }.toMutableList()
        val hasDouban = merged.any { it.source == "douban" }
        // Fall back to the season's douban rating when the work itself has none
        if (!hasDouban && seasonExternalRatings?.seasonNumber == seasonNumber && seasonNumber != null) {
            seasonExternalRatings
                ?.ratings
                ?.firstOrNull { it.source == "douban" && it.isValid }
                ?.let { merged.add(0, it) }
        }
        // Keeps at most one rating per listed source, first match winning. For example, merged
        // [imdb A, douban, imdb B] yields [douban, imdb A], and sources not listed are dropped.
        return listOf(
            "douban",
            "trakt",
            "imdb",
            "tomatoes",
            "popcorn",
        ).mapNotNull { source -> merged.firstOrNull { it.source == source } }
    }

    /**
     * True when either rating snapshot or the logo is refreshing or has status pending; false when
     * all three are null.
     */
    val needsRefresh: Boolean
        get() =
            listOfNotNull(externalRatings, seasonExternalRatings).any {
                it.refreshing || it.status == "pending"
            } || (logo?.let { it.refreshing || it.status == "pending" } ?: false)
}
