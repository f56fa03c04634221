/*
 * Renders the list item at a given index as a MediaCard. The click and optional long-click
 * callbacks are remembered per item. Only the first item gets backKeyModifier, built from the
 * shared focus state, focusRequester and onFocusRequested.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.media.PlaybackRecord
import app.res.backKeyModifier
import app.ui.compose.ParcelableCallbackB

class MediaListItemContent(
    private val items: List<PlaybackRecord>,
    private val focusRequester: FocusRequester,
    private val onFocusRequested: () -> Unit,
    private val focusState: MutableState<FocusRequester?>,
    private val onItemAction: ((PlaybackRecord) -> Unit)?,
    private val onItemSelect: (PlaybackRecord) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or this throws.
        val media = items[index]
        Box(
            modifier = if (index == 0) {
                backKeyModifier(
                    focusedState = focusState,
                    requesterHolder = focusRequester,
                    onBack = onFocusRequested
                )
            } else {
                Modifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The remember calls are keyed on the callback and media, so the wrappers are rebuilt
            // only when either changes; if onItemAction is null, no long-click is passed.
            MediaCard(
                media = media,
                onLongClick = onItemAction?.let { remember(it, media) { ItemActionInvoker(it, media) as () -> Unit } },
                onClick = remember(onItemSelect, media) { ParcelableCallbackB(onItemSelect, media, 1) as () -> Unit }
            )
        }
    }
}
