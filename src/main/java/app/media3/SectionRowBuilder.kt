/*
 * Adds one lazy-list item per section of a MediaContent. Keys come from sectionTitleSelector and
 * content types from SwitchItemNoOp. The composable content is built by lazyItemContent from the
 * shared focus state, focus requester and callbacks.
 */
package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.MediaContent
import app.media.TextRecord

class SectionRowBuilder(private val section: MediaContent, private val focusedState: MutableState<FocusRequester?>, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val onItemFocused: (TextRecord) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    val items = section.sections
    val _count = items.size
    // If sectionTitleSelector returns null, the !! throws NullPointerException when the list asks
    // for that key.
    val _key: (Int) -> Any = { index -> sectionTitleSelector(index, items[index])!! }
    val _contentType = SwitchItemNoOp(items, 0)
    // Each section is keyed through sectionTitleSelector. Two sections with the same key would
    // break the lazy list.
    scope.items(_count, _key, _contentType, lazyItemContent(items, focusRequester, onClick, focusedState, onItemFocused))
  }
}
