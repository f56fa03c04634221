/*
 * Holds ratings state with a status, a refresh flag and an optional season number.
 */
package com.melrelio.app.service.catalog

data class CatalogRatingSnapshot(
    val status: String = "unavailable",
    val ratings: List<CatalogRating> = emptyList(),
    val refreshing: Boolean = false,
    val seasonNumber: Int? = null,
)
