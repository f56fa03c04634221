package app.home2

import app.data.model.MediaItem
import catalog.MediaType2
import app.home.ResumeItem
import app.plex.PlexUrls

data class HomePanoramaUiState(
    val preferences: HomePanoramaPreferences,
    val featured: List<ChartSeries>,
    val isLoadingFeatured: Boolean,
    val rankings: Map<MediaType2, List<MediaItem>>,
    val collections: List<HomePanoramaCollection>,
    val recommendations: List<MediaItem>,
    val resume: List<ResumeItem>,
    val additions: List<HomePanoramaAddition>,
    val libraries: List<HomePanoramaLibraryRow>,
    val matches: Map<HomePanoramaWorkId, HomePanoramaLibraryMatch>,
    val stagedDismissals: Set<String>,
    val hasSources: Boolean,
    val preparing: Boolean,
    val isRefreshing: Boolean,
    val settledCoreModules: Set<String>,
    val collectionsSettled: Boolean
) {
    fun collectionItems(): ArrayList<HomePanoramaCollectionDescriptor> =
        ArrayList<HomePanoramaCollectionDescriptor>().apply {
            collections.forEach {
                add(HomePanoramaCollectionDescriptor(it.id, it.placement, it.defaultOrder, it.defaultEnabled))
            }
        }

    fun collectionsById(): Map<String, HomePanoramaCollection> =
        collections.associateBy { it.id }

    // First collection-backed module whose collection has no matches yet; other modules are skipped.
    fun firstPlayableModule(): VisibilityRule? {
        val byId = collectionsById()
        return preferences.buildModuleList(collectionItems()).firstOrNull { module ->
            val collectionId = module.collectionId ?: return@firstOrNull false
            // A missing collection or null item list counts as empty, the same as an empty list.
            byId[collectionId]?.items.isNullOrEmpty()
        }
    }

    /**
     * Featured counts only when it is the first module in the user's order and has items or is
     * still loading.
     */
    fun showsFeatured(): Boolean =
        preferences.buildModuleList(collectionItems()).firstOrNull() ==
            FeaturedCategory && (featured.isNotEmpty() || isLoadingFeatured)

    /**
     * Drops recommendations whose parsed rating key matches a featured work, then repeats of an
     * earlier id, and keeps at most 8. A featured match skips seen.add, so it never blocks a later
     * item with the same id.
     */
    fun uniqueRecommendations(): List<MediaItem> {
        val workIds = featured.map { it.workId }.toSet()
        val seen = mutableSetOf<String>()
        return recommendations
            .filterNot { item ->
                val ranked = item as? HomePanoramaRankedWork
                val identity = ranked?.rankKey()
                (identity != null && identity in workIds) || !seen.add(ranked?.uniqueKey ?: item.title.orEmpty())
            }
            .take(8)
    }

    fun unstagedResume(): ArrayList<ResumeItem> =
        resume.filterTo(ArrayList()) { it.id !in stagedDismissals }

    fun itemsFor(module: VisibilityRule): List<MediaItem> = when (module) {
        HotMoviesCategory -> rankings[MediaType2.MOVIE].orEmpty()
        HotTvCategory -> rankings[MediaType2.TV].orEmpty()
        is CollectionSource -> collectionsById()[module.collectionId]?.items.orEmpty()
        else -> emptyList()
    }

    fun shouldShow(module: VisibilityRule): Boolean = when (module) {
        FeaturedCategory ->
            featured.isNotEmpty() || (showsFeatured() && isLoadingFeatured)
        ConnectAction ->
            !hasSources && !preparing
        // The placeholder appears only while preparing with nothing loaded and nothing dismissed.
        // Otherwise resume shows only if entries survive staged dismissals.
        ResumeCategory -> {
            unstagedResume().isNotEmpty() ||
                (preparing && resume.isEmpty() && stagedDismissals.isEmpty())
        }
        // Core rows stay visible while empty until their key is in settledCoreModules, so they do
        // not vanish mid-load.
        HotMoviesCategory,
        HotTvCategory ->
            itemsFor(module).isNotEmpty() || module.key !in settledCoreModules
        AdditionsAction ->
            hasSources && additions.isNotEmpty()
        RecommendationsCategory -> {
            uniqueRecommendations().isNotEmpty() ||
                RecommendationsCategory.key !in settledCoreModules
        }
        is CollectionSource -> {
            collectionsById()[module.collectionId]?.items.orEmpty().isNotEmpty() ||
                (!collectionsSettled && module == firstPlayableModule())
        }
    }
}
