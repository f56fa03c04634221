/*
 * Maps a catalog recommendation item to its key string.
 */
package app.home

import catalog.CatalogRecommendationItem

class ItemKeyExtractor : (catalog.CatalogRecommendationItem) -> String {
    override fun invoke(item: CatalogRecommendationItem): String = item.key
}
