/*
 * One page of recommendation items with its pagination, both defaulting to empty.
 */
package catalog

data class CatalogRecommendationPage(
    val pagination: CatalogPagination = CatalogPagination(),
    val items: List<CatalogRecommendationItem> = emptyList(),
)
