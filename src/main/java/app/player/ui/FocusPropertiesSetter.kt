/*
 * Points the upward focus move at the requester chosen by the current focused index.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSetter(
    private val focusRequesters: List<FocusRequester>,
    private val focusedIndex: MutableState<Int>,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        // The index is read on every call; a value outside the list throws.
        properties.up = focusRequesters[focusedIndex.value]
    }
}
