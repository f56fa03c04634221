package app.ui.compose

import androidx.compose.ui.focus.FocusState
import app.media.LocationRecord

/**
 * Reports every focus change; only when focus is gained, and only if the record's id differs
 * from text, is the record passed on.
 */
internal class FocusedTextCallback(
    val onFocusChanged: (Boolean) -> Unit,
    val episode: LocationRecord,
    val text: String,
    val onTextChanged: (LocationRecord) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        val focusStateImpl = focusState
        onFocusChanged(focusStateImpl.isFocused)
        if (focusStateImpl.isFocused) {
            val state = this.episode
            if (state.episodeId != this.text) {
                onTextChanged(state)
            }
        }
    }
}
