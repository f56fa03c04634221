package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import app.media.ContinueWatchingContent

class FileRowBuilder(private val section: ContinueWatchingContent, private val focusedState: MutableState<Any?>, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val onItemFocused: (Any?) -> Unit, private val onItemClick: (Any?) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(p1: LazyListScope) {
    val mediaItems = section.media
    val _count = mediaItems.size
    val _key = IndexedItemInvoker(MediaIdSelector(), mediaItems)
    val _contentType = ItemIndexNoOp(mediaItems)
    // Each of the _count entries is keyed through MediaIdSelector. Compose lazy lists need
    // distinct keys, so two entries with the same key would break layout.
    p1.items(_count, _key, _contentType, ComposableLambdaImpl(true,2039820996,MediaListItemContent(mediaItems, focusRequester, onClick, focusedState, onItemFocused, onItemClick)))
  }
}
