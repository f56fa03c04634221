/*
 * Wraps a Boolean callback as a focus listener, forwarding only isFocused.
 */
package app.mediasource.ui

import androidx.compose.ui.focus.FocusState

class FocusChangeCallback(
    private val callback: (Boolean) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) = callback(focusState.isFocused)
}
