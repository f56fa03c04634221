/*
 * Collects share events from the selection controller and hands each one to handleBroadcast, along
 * with the tabs, focus requesters and three integer states. With no controller, it returns without
 * collecting.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class TabStateCollector(private val selection: app.home.SelectionController?, private val tabs: kotlin.enums.EnumEntries<HomeTab>, private val focusRequesters: List<FocusRequester>, private val selectedIndex: MutableState<Int>, private val badgeState: MutableState<Int>, private val countState: MutableState<Int>) {

    suspend fun collect() {
        // The collect call suspends for as long as the flow keeps emitting.
        selection?.shareEventFlow?.collect {
            handleBroadcast(it, tabs, focusRequesters, selectedIndex, badgeState, countState)
        }
    }

}
