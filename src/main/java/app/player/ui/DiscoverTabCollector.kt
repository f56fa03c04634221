/*
 * On every delete event from the selection controller, selects the DISCOVER tab and moves focus to
 * it. With no controller, it returns at once.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class DiscoverTabCollector(private val selection: app.home.SelectionController?, private val tabs: kotlin.enums.EnumEntries<HomeTab>, private val focusRequesters: List<FocusRequester>, private val selectedIndex: MutableState<Int>) {

    suspend fun collect() {
        selection?.deleteEventFlow?.collect {
            val target = tabs.indexOf(HomeTab.DISCOVER)
            selectedIndex.value = target
            // The index comes from tabs, so focusRequesters must follow the same order as tabs.
            focusRequesters[target].requestFocus()
        }
    }

}
