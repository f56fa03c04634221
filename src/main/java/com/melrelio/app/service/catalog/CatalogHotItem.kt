/*
 * Pairs a recommended work with its featured image paths and reason.
 */
package com.melrelio.app.service.catalog

data class CatalogHotItem(
    val landscapeImagePath: String? = null,
    val portraitImagePath: String? = null,
    val reason: String? = null,
    val work: CatalogRecommendationItem = CatalogRecommendationItem(),
) {
    /**
     * Passes this item's landscape path, portrait path and reason, in that order, to
     * work.asFeatured.
     */
    fun featuredItem(): CatalogRecommendationItem =
        work.asFeatured(
            landscapeImagePath,
            portraitImagePath,
            reason,
        )
}
