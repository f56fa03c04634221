@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * Writes a callback argument into a shared Compose state, and casts it first so that an argument
 * of the wrong type throws before the state changes.
 */
package app.ui

import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.MutableState
import app.ui.compose.MediaServerCardState

// Stores the received value in [state]; [kind] selects the expected value type.
class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 accepts null and stores it unchanged. Any other kind needs a non-null
                // item.
                val selection = input as Selection?
                state.value = selection
            }

            else -> {
                val item = input as MediaServerCardState
                state.value = item
            }
        }
        return Unit
    }
}
