/*
 * A callback with four behaviours chosen by kind. It can keep a selection manager in step with
 * focus changes, store text in a string state, or pass a float offset and a scroll state to a
 * helper and return the result. It can also hand a media item to the library activity's source
 * action.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.model.PlayerSource
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

class EventHandler(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                val focusState = input as FocusState
                val hasFocus = focusState.hasFocus
                val manager = target as SelectionManager
                // Losing focus ends the current selection gesture.
                if (!hasFocus && manager.hasFocus) {
                    manager.onRelease()
                }
                // The manager's flag is updated only after the release check, because that check
                // compares the new focus with the old stored value. If the order were swapped,
                // onRelease would never be called.
                val hasFocus2 = focusState.hasFocus
                manager.hasFocus = hasFocus2
                return Unit
            }

            1 -> {
                val text = input as String
                val state = target as MutableState<String>
                state.value = text
                return Unit
            }

            2 -> {
                val offset = input as Float
                val scrollState = target as ScrollState
                return scrollState.dispatchRawDelta(offset)
            }

            else -> {
                val item = input as PlayerSource
                val activity = target as MelreLioLibraryActivity
                activity.onSourceAction(item)
                return Unit
            }
        }
    }
}
