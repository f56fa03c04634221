package app.home

import catalog.CatalogItem

/**
 * Empty when the recommendation page parses to null or has no items.
 */
data class Recommendations(
    val items: List<CatalogItem>,
) : CacheEntry2()
