package app.mediasource.ui

import androidx.compose.runtime.MutableState

/**
 * Publishes the given card into the screen state.
 */
class ItemStateSetter(val state: MutableState<MediaServerCardState?>) : (MediaServerCardState) -> Unit {
    override fun invoke(item: MediaServerCardState) {
        // Composables that read this state recompose after the write.
        state.value = item
    }
}
