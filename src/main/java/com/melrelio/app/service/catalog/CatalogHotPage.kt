/*
 * One page of hot items, which is an empty list when none are given.
 */
package com.melrelio.app.service.catalog

data class CatalogHotPage(
    val items: List<CatalogHotItem> = emptyList(),
)
