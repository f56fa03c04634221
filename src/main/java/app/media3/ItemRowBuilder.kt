/*
 * Adds one lazy-list item per PlaybackRecord in a section's latestMedia. Keys come from
 * MediaItemMapper and content types from ItemIndexNoOp2. LazyMediaItemContent draws each index,
 * sharing the focused-requester state and the focus and click callbacks.
 */
package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.PlaybackRecord
import app.media.SectionWithMedia

class ItemRowBuilder(private val row: SectionWithMedia, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val focusedState: MutableState<FocusRequester?>, private val onItemFocused: (PlaybackRecord) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    @Suppress("UNCHECKED_CAST")
    val items = row.latestMedia as List<PlaybackRecord>
    val _count = items.size
    // Compose requires these keys to be unique within the list, so duplicate mapped keys would
    // crash it.
    val _key = IndexedItemInvoker2(MediaItemMapper(), items) as (Int) -> Any
    val _contentType = ItemIndexNoOp2(items)
    val content = LazyMediaItemContent(focusedState, focusRequester, items, onClick, onItemFocused)
    scope.items(_count, _key, _contentType) { index -> with(content) { invoke(index) } }
  }
}
