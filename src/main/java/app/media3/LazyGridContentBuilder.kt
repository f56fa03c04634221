/*
 * Fills a lazy grid in a fixed order: one card cell per PlaybackRecord, then an optional footer
 * cell, then a full-width error row when the state is ErrorState3. The list is captured at
 * construction, and itemContent becomes each card's click callback.
 */
package app.media3

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.media.PlaybackRecord
import app.text.savers.SpanOrSaverLambda
import app.ui.compose.ActionDispatchFunction
import app.ui.shared.LazyItemContent

class LazyGridContentBuilder(
    private val items: List<PlaybackRecord>,
    private val hasFooter: Boolean,
    private val gridState: GridSection,
    private val itemContent: (PlaybackRecord) -> Unit,
    private val onAction: () -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(data: LazyGridScope) {
        val currentItems = items
        // Count is the list size, so an empty list adds no cards and only the footer or error row
        // can appear.
        data.items(
            count = currentItems.size,
            key = ActionDispatchFunction(3, currentItems) as (Int) -> Any,
            itemContent = LazyGridItemContent(currentItems, itemContent)
        )
        if (hasFooter) {
            // The footer keeps the default one-cell span, unlike the error row below.
            data.item(key = SpanOrSaverLambda(1), content = { EmptyItemContent().invoke(this) })
        }
        // The smart cast lets LazyItemContent receive the ErrorState3 together with onAction.
        if (gridState is ErrorState3) {
            data.item(
                span = GridItemSpanProvider(),
                content = { LazyItemContent(gridState, onAction)() }
            )
        }
    }
}
