/*
 * Cache entry carrying the items of a recommendation feed page.
 */
package app.home

import catalog.CatalogRecommendationItem

data class Recommendations(
    val items: List<CatalogRecommendationItem>,
) : CacheEntry2()
