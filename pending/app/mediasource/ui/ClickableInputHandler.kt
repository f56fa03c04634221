/*
 * Serves two Compose callbacks chosen by kind. Kind 0 puts click and long-click accessibility
 * actions on a media server card, backed by StateInvokeLambda and SelectionStateInvoker. Any other
 * kind acts as a text field's change handler: it stores the new value and calls the String
 * callback held in target only when the text itself changed.
 */
package app.mediasource.ui

import app.ui.compose.MediaServerCardState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue

/** Callbacks selected by `kind`: 0 sets the click and long-click semantics actions of an item,
 *  anything else stores an edited text field value and reports changed text. */
internal class ClickableInputHandler(
    private val target: Any,
    private val textState: MutableState<TextFieldValue>,
    private val lastText: MutableState<String>,
    private val kind: Int,
) : Function1<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? {
        val item = target
        val newText = lastText
        val textState = textState
        return when (kind) {
            0 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val item = item as MediaServerCardState
                semantics.set(SemanticsActions.OnClick, AccessibilityAction(null, StateInvokeLambda(item, textState)))
                semantics.set(SemanticsActions.OnLongClick, AccessibilityAction(null, SelectionStateInvoker(item, newText)))
                Unit
            }
            else -> {
                val value = p1 as TextFieldValue
                textState.value = value
                // The comparison is made before lastText is overwritten, so a cursor or selection
                // move with the same text updates textState but stays silent. For example, "ab"
                // becoming "ab" with a new cursor fires nothing.
                val isSame = newText.value == value.text
                newText.value = value.text
                if (!isSame) {
                    (item as (String) -> Unit).invoke(value.text)
                }
                Unit
            }
        }
    }
}
