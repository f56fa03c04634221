package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import app.media.SectionWithMedia

class ItemRowBuilder(private val row: SectionWithMedia, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val focusedState: MutableState<Any?>, private val onItemFocused: (Any?) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(p1: LazyListScope) {
    val items = row.latestMedia
    val _count = items.size
    val _key = IndexedItemInvoker2(MediaItemMapper(), items)
    val _contentType = ItemIndexNoOp2(items)
    // Each item is keyed through MediaItemMapper. Duplicate keys among latestMedia would break the
    // lazy list.
    p1.items(_count, _key, _contentType, ComposableLambdaImpl(true,2039820996,LazyMediaItemContent(focusedState, focusRequester, items, onClick, onItemFocused)))
  }
}
