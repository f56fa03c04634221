/*
 * Holds a logo's status, defaulting to "unavailable", plus an optional image and a refresh flag.
 */
package com.melrelio.app.service.catalog

data class CatalogLogoSnapshot(
    val status: String = "unavailable",
    val image: CatalogLogoImage? = null,
    val refreshing: Boolean = false,
)
