/*
 * Holds rating results with a status, defaulting to unavailable and empty.
 */
package app.catalog

import catalog.CatalogRating

data class CatalogRatingSnapshot(
    val status: String = "unavailable",
    val ratings: List<CatalogRating> = emptyList(),
    val refreshing: Boolean = false,
    val seasonNumber: Int? = null,
)
