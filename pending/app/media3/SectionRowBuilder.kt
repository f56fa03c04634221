package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import app.media.MediaContent

class SectionRowBuilder(private val section: MediaContent, private val focusedState: MutableState<Any?>, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val onItemFocused: (Any?) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(p1: LazyListScope) {
    val items = section.sections
    val _count = items.size
    val _key = SwitchItemMapper(SectionTitleSelector(), items, 0)
    val _contentType = SwitchItemNoOp(items, 0)
    // Each section is keyed through SectionTitleSelector. Two sections with the same key would
    // break the lazy list.
    p1.items(_count, _key, _contentType, ComposableLambdaImpl(true,2039820996,LazyItemContent(items, focusRequester, onClick, focusedState, onItemFocused)))
  }
}
