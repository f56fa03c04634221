/*
 * Renders one entry of a lazy list of playback records as a wide media card inside a Box. Only the
 * first entry gets backKeyModifier, wired to the shared focus state, the requester and the onFocus
 * callback; every other entry gets a plain Modifier. Clicks go through SwitchActionInvoker with
 * case 0, which is given the item and onItemClick.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.media.PlaybackRecord
import app.res.backKeyModifier

internal class LazyMediaItemContent(
    private val focusState: MutableState<FocusRequester?>,
    private val focusRequester: FocusRequester,
    private val items: List<PlaybackRecord>,
    private val onFocus: () -> Unit,
    private val onItemClick: (PlaybackRecord) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        Box(
            modifier = if (index == 0) {
                backKeyModifier(
                    focusedState = focusState,
                    requesterHolder = focusRequester,
                    onBack = onFocus
                )
            } else {
                Modifier
            },
            contentAlignment = Alignment.TopStart
        ) {
            WideMediaCard(
                item,
                Modifier,
                SwitchActionInvoker(0, item, onItemClick) as () -> Unit
            )
        }
    }
}
