package app.ui.compose

import androidx.compose.ui.focus.FocusState
import app.media.LocationRecord

// Reports focus changes and selects the item when it gains focus while it is not the selected one.
class FocusSelectionListener(
    private val onFocusChanged: (Boolean) -> Unit,
    private val item: LocationRecord,
    private val selectedId: String,
    private val onItemSelected: (LocationRecord) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        onFocusChanged(state.isFocused)
        // Focus changes are always reported, but selection only fires on gaining focus, and not
        // for the already selected item, so refocusing it does not reselect.
        if (state.isFocused && item.episodeId != selectedId) {
            onItemSelected(item)
        }
    }
}
