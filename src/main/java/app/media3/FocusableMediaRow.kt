/*
 * Composable horizontal row of continue-watching entries whose items are emitted by a
 * FileRowBuilder passed as the LazyRow content. The row is attached to focusRequester so callers
 * can move focus to it. When focus re-enters the row, focusRestorer returns it to the child that
 * was focused last.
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
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord

@Composable
internal fun FocusableMediaRow(
    contentState: ContinueWatchingContent,
    focusedState: MutableState<FocusRequester?>,
    focusRequester: FocusRequester,
    onPlay: () -> Unit,
    onTMDBClick: (PlaybackRecord) -> Unit,
    onPlayClick: (PlaybackRecord) -> Unit,
) {
    // Memoize the Builder
    val builder = remember(contentState, onPlay, onTMDBClick, onPlayClick) {
        // Rebuilt when the content or any callback changes; focusedState and focusRequester are
        // not keys, so a new instance of either keeps the existing builder.
        FileRowBuilder(contentState, focusedState, focusRequester, onPlay, onTMDBClick, onPlayClick)
    }

    LazyRow(
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusRestorer(),
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        content = builder
    )
}
