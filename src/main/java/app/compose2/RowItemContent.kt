/*
 * Builds one grid cell that puts a fixed-width, horizontally scrolling list of hot items beside
 * the storage source card, all fed from constructor values. The class must be invoked as an
 * extension on a LazyGridItemScope inside a composition.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog.CatalogRecommendationItem
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord
import app.ui.widget.storageSourceCard

// Grid header item: the horizontal hot-item row followed by the storage source card.
class RowItemContent(
    private val model: DiscoveryUiState,
    private val onSelect: (CatalogRecommendationItem) -> Unit,
    private val content: ContinueWatchingContent?,
    private val onOpen: ((PlaybackRecord) -> Unit)?,
    private val onRetry: (() -> Unit)?,
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The fixed 540dp width stops the scrolling row from claiming the whole Row width, so
            // the card after it still gets room.
            LazyRow(
                modifier = Modifier.width(540.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // Keying by item.id lets LazyRow keep item state across reorders of hotItems;
                // duplicate ids make LazyRow throw.
                items(model.hotItems, key = { item -> item.id }) { item ->
                    HotItemContent(
                        item = item,
                        modifier = Modifier,
                        onSelect = onSelect,
                    )
                }
            }
            // content, onOpen and onRetry reach the card unchanged, nulls included.
            storageSourceCard(content, onOpen, onRetry)
        }
    }
}
