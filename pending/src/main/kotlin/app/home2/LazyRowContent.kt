/*
 * Adds one block of items.size entries from the given list to a LazyListIntervalContent.
 * IndexedMapper over RowKeys(renderer) supplies the keys, NoOpIndexedAction supplies the content
 * types, and LazyGridItemContent wraps contentSlot for each item.
 */
package app.home2

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.Composable
import com.melrelio.app.ui.actor.IndexedMapper
import com.melrelio.app.ui.actor.LazyGridItemContent
import com.melrelio.app.ui.actor.NoOpIndexedAction

class LazyRowContent<T : Any>(
    private val items: List<T>,
    private val renderer: (T) -> Any,
    private val contentSlot: @Composable () -> Unit,
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(content: LazyListIntervalContent) {
        with(content) {
            // count equals items.size, so the lazy list asks the key, type and content lambdas
            // only for indices inside the list.
            items(
                count = items.size,
                key = IndexedMapper(1, items, RowKeys(renderer)),
                contentType = NoOpIndexedAction(items, 1),
                itemContent = LazyGridItemContent(1, items, contentSlot),
            )
        }
    }
}
