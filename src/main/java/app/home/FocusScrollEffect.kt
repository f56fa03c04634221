/*
 * Waits until a snapshot of the list state yields true and a frame passes, then clears the visible
 * flag and requests focus, doing nothing unless both flags are set.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.ui.compose.DetailCallback
import com.melrelio.app.ui.actor.NoOpLongConsumer
import kotlinx.coroutines.flow.first

private suspend fun focusScrollEffect(
    enabled: Boolean,
    visible: MutableState<Boolean>,
    listState: LazyListState,
    focusRequester: FocusRequester,
) {
    if (!visible.value || !enabled) return
    snapshotFlow(DetailCallback(1, listState))
        .first { it == true }
    withFrameNanos(NoOpLongConsumer(1))
    // Rechecked because the flag can change while this was suspended.
    if (visible.value) {
        visible.value = false
        runCatching { focusRequester.requestFocus() }
    }
}
