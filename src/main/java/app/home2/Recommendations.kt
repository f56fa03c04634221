package app.home2

import catalog.CatalogRecommendationItem

/**
 * A payload carrying recommended items.
 *
 * @property items the recommended items.
 */
data class Recommendations(val items: List<CatalogRecommendationItem>) : PanelItems()
