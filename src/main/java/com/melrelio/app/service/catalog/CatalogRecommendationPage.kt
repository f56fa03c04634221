/*
 * Pairs one page of recommendation items with its pagination data.
 */
package com.melrelio.app.service.catalog

data class CatalogRecommendationPage(
    val pagination: CatalogPagination = CatalogPagination(),
    val items: List<CatalogRecommendationItem> = emptyList(),
)
