/*
 * Calls focusTab on each cancel event from the selection controller. With no controller, nothing
 * is collected.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class FocusTabsCollector(private val selection: app.home.SelectionController?, private val tabs: List<FocusRequester>, private val focusedIndex: MutableState<Int>) {

    suspend fun collect() {
        selection?.cancelEventFlow?.collect { focusTab(tabs, focusedIndex) }
    }

}
