/*
 * Holds the home screen state plus helpers that derive what each module shows. hasModuleContent
 * decides, for each HomeModule, whether a section has anything to render. It relies on the
 * filtering helpers for recommendations and resume items, and on isFeaturedVisible for the
 * featured loading placeholder.
 */
package app.panorama

import app.home.ResumeItem

import catalog.MediaType2
import app.data.model.MediaItem

data class HomePanoramaUiState(
    val preferences: HomePanoramaPreferences,
    val featured: List<DescribedItem>,
    val isLoadingFeatured: Boolean,
    val rankings: Map<MediaType2, List<MediaItem>>,
    val recommendations: List<MediaItem>,
    val resume: List<ResumeItem>,
    val additions: List<HomePanoramaAddition>,
    val libraries: List<HomePanoramaLibraryRow>,
    val matches: Map<String, PanoramaLibraryMatch>,
    val stagedDismissals: Set<String>,
    val hasSources: Boolean,
    val preparing: Boolean,
    val isRefreshing: Boolean
) {
    /**
     * True only when FEATURED is the first visible module and there are featured items or a
     * featured load is running.
     */
    fun isFeaturedVisible(): Boolean =
        preferences.buildVisibleModules.firstOrNull() == HomeModule.FEATURED && (featured.isNotEmpty() || isLoadingFeatured)

    // Recommendations minus anything already featured, de-duplicated by id.
    fun filteredRecommendations(): List<MediaItem> {
        // A recommendation is dropped if its resolved key is in this set; a null key is never
        // excluded.
        val excluded = featured.map { it.key }.toSet()
        val seen = mutableSetOf<String>()
        return recommendations
            .filter { item ->
                val key = ItemClickHandler.resolveKey(item.provider(), item.mediaType())
                if (key != null && key in excluded) return@filter false
                // add returns false for an id already seen, so only the first occurrence stays.
                if (!seen.add(item.id())) return@filter false
                true
            }.take(8)
    }

    fun visibleResumeItems(): List<ResumeItem> {
        return resume.filterNot { it.id in stagedDismissals }
    }

    /**
     * Only the two ranking modules map to a media type; every other module gets an empty list.
     */
    fun rankingsFor(module: HomeModule): List<MediaItem> {
        return when (module) {
            HomeModule.MOVIE_RANKING -> rankings[MediaType2.MOVIE].orEmpty()
            HomeModule.TV_RANKING -> rankings[MediaType2.TV].orEmpty()
            else -> emptyList()
        }
    }

    fun hasModuleContent(module: HomeModule): Boolean {
        return when (module) {
            // With no featured items this is true only while loading and FEATURED is the first
            // visible module.
            HomeModule.FEATURED -> featured.isNotEmpty() || (isFeaturedVisible() && isLoadingFeatured)
            HomeModule.MOVIE_RANKING, HomeModule.TV_RANKING -> rankingsFor(module).isNotEmpty()
            HomeModule.RECOMMENDATIONS -> filteredRecommendations().isNotEmpty()
            // Additions count only while sources exist, even if the list still holds items.
            HomeModule.RECENT_ADDITIONS -> hasSources && additions.isNotEmpty()
            HomeModule.CONTINUE_WATCHING -> {
                // Also shown while preparing, as long as nothing has been loaded or dismissed yet.
                visibleResumeItems().isNotEmpty() || (preparing && resume.isEmpty() && stagedDismissals.isEmpty())
            }
            HomeModule.PERSONAL_SOURCES -> {
                // Shown only when there are no sources and nothing is being prepared.
                !hasSources && !preparing
            }
        }
    }
}
