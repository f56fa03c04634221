package app.mediasource.ui

import androidx.compose.runtime.MutableState

/**
 * Closes the type menu and forwards the picked type to the history state's callback.
 */
class TypeSelectCallback(
    val filterState: MediaServerHistoryState,
    val expanded: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(type: String) {
        // The menu is collapsed before the handler runs, so it closes even if the handler throws.
        expanded.value = false
        filterState.onTypeSelected(type)
    }
}
