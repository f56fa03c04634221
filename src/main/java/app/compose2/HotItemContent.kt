package app.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.widget.recommendationCard
import catalog.CatalogRecommendationItem

/** One card of the hot-item row: the wide recommendation card, opening the item on click. */
@Composable
internal fun HotItemContent(item: CatalogRecommendationItem, modifier: Modifier, onSelect: (CatalogRecommendationItem) -> Unit) {
    Box(modifier) {
        recommendationCard(item, fixedWidth = true) { onSelect(item) }
    }
}
