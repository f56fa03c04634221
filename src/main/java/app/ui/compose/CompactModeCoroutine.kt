/*
 * Chooses the episode list layout once, from the first non-empty list, and sets the flag so later
 * runs keep that choice.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

internal class CompactModeCoroutine(private val items: List<Any?>, private val initializedState: MutableState<Boolean>, private val modeState: MutableState<EpisodeListMode>) {
    suspend fun run() {
        if (initializedState.value) return
        if (items.isEmpty()) return
        // 41 items gives COMPACT; exactly 40 gives CARD.
        modeState.value = if (items.size > 40) EpisodeListMode.COMPACT else EpisodeListMode.CARD
        initializedState.value = true
    }
}
