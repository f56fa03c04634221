package com.melrelio.app.ui.player

import androidx.compose.ui.focus.FocusState

/**
 * Stores the focus key on the owner whenever the focus state is focused.
 */
class FocusedValueSetter(
    /** Current overlay view instance. */
    private val owner: PlayerOverlayView,
    /** Focus key that this callback remembers. */
    private val focusTarget: String,
) : Function1<FocusState, Unit> {

    override fun invoke(p1: FocusState) {
        // Losing focus leaves lastFocusKey unchanged, so it holds the last focused key.
        if (p1.isFocused) {
            with(owner) { lastFocusKey = focusTarget }
        }
    }
}
