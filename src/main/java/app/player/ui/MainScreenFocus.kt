@file:JvmName("MainScreen")
@file:JvmMultifileClass

package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** The tab index the state holds. */
fun currentIndex(state: MutableState<Int>): Int = state.value

/**
 * Moves focus to the tab the state selects. requestFocus throws while the requester is not yet
 * attached to a node, so that case gives false.
 */
fun focusTab(items: List<FocusRequester>, selectionState: MutableState<Int>): Boolean =
    runCatching { items[currentIndex(selectionState)].requestFocus() }.isSuccess
