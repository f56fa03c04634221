/*
 * Draws the continue-watching shelf in a Column: a localized header, then a loading chip, an error
 * row with retry, or a focusable media row. Loading is checked before error, so a shelf that is
 * loading and also holds an error shows only the chip.
 */
package app.media3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.ui.focus.FocusRequester
import app.res.FeedbackUtils
import app.res.errorRow
import app.res.sectionHeader
import app.res.statusChip
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord

internal class ShelfContent(
        private val shelf: ContinueWatchingContent,
        private val onRetry: () -> Unit,
        private val bringIntoViewSpec: BringIntoViewSpec,
        private val focusRequester: FocusRequester,
        private val onFocusEnter: () -> Unit,
        private val onSelect: (PlaybackRecord) -> Unit,
        private val onEntryClick: (PlaybackRecord) -> Unit,
        private val focusedState: MutableState<FocusRequester?>
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun ColumnScope.invoke() {
        sectionHeader(FeedbackUtils.getLocalizedString(R.string.watch_next))
        when {
            // This branch wins whenever isLoading is set, whatever the error state.
            shelf.isLoading -> statusChip(
                    FeedbackUtils.getLocalizedString(R.string.loading)
            )
            shelf.hasError() -> errorRow(
                    message = shelf.error.orEmpty(),
                    onRetry = onRetry
            )
            else -> CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
                // The callback names differ here: onFocusEnter becomes onPlay, onSelect becomes
                // onTMDBClick and onEntryClick becomes onPlayClick.
                FocusableMediaRow(
                        contentState = shelf,
                        focusedState = focusedState,
                        focusRequester = focusRequester,
                        onPlay = onFocusEnter,
                        onTMDBClick = onSelect,
                        onPlayClick = onEntryClick
                )
            }
        }
    }
}
