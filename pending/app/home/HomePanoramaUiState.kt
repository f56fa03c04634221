/*
 * Derives display lists from the raw snapshot. Recommendations lose featured works and duplicates
 * and are capped at eight. Resume items lose staged dismissals, and rankings are chosen per tab.
 */
package app.home

import catalog.CatalogRecommendationItem
import catalog.MediaType2

/**
 * Snapshot of everything the home panorama renders.
 */
data class HomePanoramaUiState(
    val preferences: HomePanoramaPreferences,
    val featured: List<HomePanoramaFeaturedWork>,
    val isLoadingFeatured: Boolean,
    val rankings: Map<MediaType2, List<CatalogRecommendationItem>>,
    val recommendations: List<CatalogRecommendationItem>,
    val resume: List<ResumeItem>,
    val additions: List<HomePanoramaAddition>,
    val libraries: List<HomePanoramaLibraryRow>,
    val matches: Map<HomePanoramaWorkId, HomePanoramaLibraryMatch>,
    val stagedDismissals: Set<String>,
    val hasSources: Boolean,
    val preparing: Boolean,
    val isRefreshing: Boolean = false
) {
    val filteredRecommendations: List<CatalogRecommendationItem>
        get() {
            val featuredKeys = featured.map(HomePanoramaFeaturedWork::key).toSet()
            val seen = linkedSetOf<String>()
            // An item is dropped when its parsed reference is among the featured keys. seen.add
            // returns false on a repeated key, so only the first item per key survives. At most 8
            // items remain, taken in their original order.
            return recommendations
                .filterNot { item ->
                    ReferenceParser.parse(item.mediaType, item.tmdbId) in featuredKeys
                }
                .filter { item -> seen.add(item.key) }
                .take(8)
        }

    val visibleResume: List<ResumeItem>
        get() = resume.filterNot { item -> item.id in stagedDismissals }

    /**
     * Only the movies and series tabs map to ranking lists. Other categories, and missing map
     * entries, give an empty list.
     */
    fun rankingsFor(module: ContentCategory): List<CatalogRecommendationItem> = when (module) {
        ContentCategory.MOVIES_TAB -> rankings[MediaType2.MOVIE].orEmpty()
        ContentCategory.SERIES_TAB -> rankings[MediaType2.TV].orEmpty()
        else -> emptyList()
    }
}
