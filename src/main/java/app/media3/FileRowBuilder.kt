/*
 * Adds one lazy-list item per PlaybackRecord of a continue-watching section. Keys come from
 * MediaIdSelector and content types from ItemIndexNoOp. Each item is drawn by
 * MediaListItemContent, which shares the focus state, focus requester and click callbacks.
 */
package app.media3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord

class FileRowBuilder(private val section: ContinueWatchingContent, private val focusedState: MutableState<FocusRequester?>, private val focusRequester: FocusRequester, private val onClick: () -> Unit, private val onItemFocused: (PlaybackRecord) -> Unit, private val onItemClick: (PlaybackRecord) -> Unit) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    @Suppress("UNCHECKED_CAST")
    val mediaItems = section.media as List<PlaybackRecord>
    val _count = mediaItems.size
    // Compose requires lazy-list keys to be unique, so two records that map to the same key would
    // crash the list.
    val _key = IndexedItemInvoker(MediaIdSelector(), mediaItems) as (Int) -> Any
    val _contentType = ItemIndexNoOp(mediaItems)
    val content = MediaListItemContent(mediaItems, focusRequester, onClick, focusedState, onItemFocused, onItemClick)
    scope.items(_count, _key, _contentType) { index -> with(content) { invoke(index) } }
  }
}
