package app.media3

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import app.media.PlaybackRecord
import app.media.SectionWithMedia
import app.media.TextRecord
import app.res.focusableContainer

/**
 * Lazy list item that wraps the shelf row in a focus container. Where focus enters depends on
 * whether the section has media and is neither loading nor failed.
 */
class FocusableItemContent(
    private val uiState: SectionWithMedia,
    private val onFocusNext: (TextRecord) -> Unit,
    private val onFocusPrevious: (TextRecord) -> Unit,
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val onDismiss: () -> Unit,
    private val focusedState: MutableState<FocusRequester?>,
    private val onSelect: (PlaybackRecord) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Both requesters are remembered so the same instances survive recomposition and stay
        // attached to the row.
        val entryFocus = remember { FocusRequester() }
        val enterFocus = remember { FocusRequester() }
        // The row counts as open only with media present and neither loading nor failed; any of
        // these changing flips where focus enters.
        val panelOpen = uiState.hasMedia && !uiState.isLoading && !uiState.hasError
        // Keyed on panelOpen so the properties object is rebuilt only when openness changes, not
        // on every recomposition.
        val panelFocusHandler = Modifier.focusProperties(
            remember(panelOpen) { FocusEnterProperties(enterFocus, panelOpen, entryFocus) }
        )
        // The same openness flag is passed to the row so its own focus handling agrees with the
        // container's enter rule.
        focusableContainer(
            modifier = panelFocusHandler,
            content = {
                ShelfRowContent(
                    item = uiState,
                    hasFocusRequester = panelOpen,
                    firstFocusRequester = enterFocus,
                    focusRequester = entryFocus,
                    onClick = onFocusNext,
                    onSelect = onFocusPrevious,
                    bringIntoViewSpec = bringIntoViewSpec,
                    onFocusRequest = onDismiss,
                    focusedState = focusedState,
                    onItemFocus = onSelect,
                )
            },
        )
    }
}
