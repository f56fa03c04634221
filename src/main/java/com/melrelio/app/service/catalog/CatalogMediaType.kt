/*
 * Defines the two media kinds, each carrying its path string.
 */
package com.melrelio.app.service.catalog

enum class CatalogMediaType(val pathValue: String) {
    MOVIE("movie"),
    TV("tv"),
    ;

    companion object {
        fun from(value: String?): CatalogMediaType? {
            // Trims and upper-cases the input first, so " tv " gives TV; null or unknown text
            // gives null.
            return when (value?.trim()?.uppercase()) {
                "MOVIE" -> MOVIE
                "TV" -> TV
                else -> null
            }
        }
    }
}
