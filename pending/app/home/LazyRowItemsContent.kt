/*
 * Supplies lazy-list content that emits one item per Category. Keys and content types are derived
 * from the list, and each cell is drawn by ListErrorState with the shared focus requester,
 * selection controller, item content and selected state.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class LazyRowItemsContent(
    private val items: List<Category>,
    private val onItemClick: (Category) -> Unit,
    private val focusRequester: FocusRequester,
    private val sectionState: SelectionController,
    private val itemContent: @Composable LazyItemScope.(Category) -> Unit,
    private val selectedState: MutableState<Any?>
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // The click callback is wrapped and handed with items to ActorClickHandler, whose instance
        // serves as the per-index key function.
        val onItemClickDelegate = IndexedDelegate(onItemClick)
        val provider = ActorClickHandler(onItemClickDelegate, items)
        // count is items.size, so every index given to the content lambda is a valid position in
        // items, and an empty list emits nothing.
        content.items(
            count = items.size,
            key = provider,
            contentType = CacheEntry(items)
        ) { index ->
            ListErrorState(items, focusRequester, sectionState, itemContent, selectedState, index)
        }
    }
}
