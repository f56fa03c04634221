package com.melrelio.app.ui.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Scroll to the playing episode, center it and move focus onto it
private class ScrollAndFocusItem(
    private val listState: LazyListState,
    private val index: Int,
    private val items: List<Any>,
    private val focusRequesters: Map<String, FocusRequester>,
    private val focusReady: MutableState<Boolean>
) {
    suspend fun run() {
        // Jump close to the target first, then center it once it has been laid out
        listState.scrollToItem(index)
        withFrameNanos { }
        centerItem(listState, index, smooth = false)
        withFrameNanos { }
        (items.getOrNull(index) as? EpisodeCard)?.episode?.id?.let { id ->
            focusRequesters[id]?.requestFocus()
        }
        focusReady.value = true
    }
}
