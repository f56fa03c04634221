/*
 * Holds page position and totals for a catalog listing, defaulting to one empty page.
 */
package com.melrelio.app.service.catalog

data class CatalogPagination(
    val page: Int = 1,
    val pageSize: Int = 0,
    val totalItems: Int = 0,
    val totalPages: Int = 1,
    val hasPreviousPage: Boolean = false,
    val hasNextPage: Boolean = false,
)
