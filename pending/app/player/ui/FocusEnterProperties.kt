/*
 * Points a focus group's enter behavior at an IndexedFocusRequesterLookup built from the items and
 * the shared selected-index state.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties

class FocusEnterProperties(
    private val items: List<Any>,
    private val selectedState: MutableState<Int>
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.enter = IndexedFocusRequesterLookup(items, selectedState)
    }
}
