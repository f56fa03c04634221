/*
 * Fills a lazy grid with one item per entry in items. Keys come from IndexedInvoker over an
 * EpisodeSelector, content types come from NullIndexFunction, and FocusableGridItem draws each
 * cell. It receives the focus index, requester, key and callbacks as given.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester

internal class LazyGridItemsContent(
    val items: ArrayList<NamedInvoke>,
    val focusIndex: Int,
    val focusRequester: FocusRequester,
    val onItemClick: (Any?) -> Unit,
    val key: String,
    val itemContent: (Any?) -> Unit,
    val onFocus: (Any?) -> Unit,
) : Function1<LazyGridIntervalContent, Unit> {
    override fun invoke(content: LazyGridIntervalContent) {
        val keySelector =
            EpisodeSelector(
            )
        // count is items.size, so every index handed to the key, content-type and cell lambdas
        // falls inside items; an empty list adds no cells.
        content.items(
            count = items.size,
            key = IndexedInvoker(
                keySelector,
                items
            ),
            contentType = NullIndexFunction(items),
            itemContent = composableLambdaInstance(
                -1942245546,
                true,
                FocusableGridItem(
                    items,
                    focusIndex,
                    focusRequester,
                    onItemClick,
                    key,
                    itemContent,
                    onFocus
                )
            )
        )
    }
}
