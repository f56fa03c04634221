/*
 * Lays out a focusable horizontal row whose items come from SectionRowBuilder, spaced 18 dp apart
 * with 48 dp side padding. The row's focusRequester lets callers move focus into it. focusRestorer
 * returns focus to the last focused child when the row is re-entered.
 */
package app.media3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.dp
import app.media.MediaContent
import app.media.TextRecord

@Composable
fun ContinueWatchingRow(
    items: MediaContent,
    hasFocus: MutableState<FocusRequester?>,
    focusRequester: FocusRequester,
    onFirstFocus: () -> Unit,
    onItemClick: (TextRecord) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusRestorer(),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        contentPadding = PaddingValues(horizontal = 48.dp),
        content = remember(items, onFirstFocus, onItemClick) {
            SectionRowBuilder(
                section = items,
                focusedState = hasFocus,
                focusRequester = focusRequester,
                onClick = onFirstFocus,
                onItemFocused = onItemClick
            )
        }
    )
}
