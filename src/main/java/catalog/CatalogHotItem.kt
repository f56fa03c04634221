/*
 * A hot-list entry whose resolveWork passes its landscape and portrait image paths and its reason
 * text to the wrapped work's withArtwork and returns the result.
 */
package catalog

data class CatalogHotItem(
    private val landscapeImagePath: String? = null,
    private val portraitImagePath: String? = null,
    private val reason: String? = null,
    private val work: CatalogRecommendationItem = CatalogRecommendationItem()
) {
    fun resolveWork(): CatalogRecommendationItem =
        work.withArtwork(
            backdrop = landscapeImagePath,
            poster = portraitImagePath,
            text = reason
        )
}
