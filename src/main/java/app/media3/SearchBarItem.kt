/*
 * Compose lazy-list entry that draws the continue-watching shelf inside a focusable container and
 * emits nothing when the shelf condition fails. The shelf is a ShelfContent object built from the
 * state, callbacks, scroll spec, a text focus requester and the shared focus state, then invoked
 * in place.
 */
package app.media3

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord
import app.res.focusableContainer

/** Lazy list item that shows the continue-watching shelf once there is media, a load in progress or an error. */
class SearchBarItem(
    private val state: ContinueWatchingContent,
    private val onBack: () -> Unit,
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val onRetry: () -> Unit,
    private val onItemClick: (PlaybackRecord) -> Unit,
    private val onQueryChange: (PlaybackRecord) -> Unit,
    private val queryState: MutableState<FocusRequester?>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (state.media.isNotEmpty() || state.isLoading || state.hasError()) {
            // Remembered only while this branch is composed; if the condition turns false the
            // requester is dropped, and a new one is made when the shelf returns.
            val textFocusRequester = remember { FocusRequester() }
            focusableContainer {
                with(ShelfContent(state, onBack, bringIntoViewSpec, textFocusRequester, onRetry, onItemClick, onQueryChange, queryState)) {
                    invoke()
                }
            }
        }
    }
}
