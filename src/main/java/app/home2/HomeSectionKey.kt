package app.home2

/**
 * Maps each section key to a stable string; a collection key becomes "collection:" followed by its
 * id.
 */
sealed class HomeSectionKey {
    fun toKey(): String = when (this) {
        HotMoviesChartSource -> "hotMovies"
        HotTvChartSource -> "hotTV"
        is CollectionId -> "collection:$collectionId"
    }
}
