package com.melrelio.app.ui.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusState
import common.centerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * When the item gains focus and auto-scroll is enabled, cancels the previous
 * scroll job and scrolls [listState] to [index] on the next frame.
 */
internal class FocusAutoScrollHandler(
    private val scope: CoroutineScope,
    private val autoScrollEnabled: MutableState<Boolean>,
    private val scrollJob: MutableState<Job?>,
    private val listState: LazyListState,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused && autoScrollEnabled.value) {
            // Cancelling the earlier job leaves only the most recently focused item's scroll
            // running.
            scrollJob.value?.cancel()
            scrollJob.value =
                scope.launch {
                    // Suspends until the next frame before centering the item.
                    withFrameNanos { }
                    listState.centerItem(index, true)
                }
        }
    }
}
