/*
 * Draws one horizontally scrolling row of a section's items, with 48dp side padding, 10dp vertical
 * padding and 18dp gaps between items. The row takes focus through the given focusRequester. Its
 * items come from ItemRowBuilder, which receives the section, the same requester, the see-all and
 * item-focus callbacks and the shared focusedItem state.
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
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.dp
import app.home.FocusLambda
import app.media.PlaybackRecord
import app.media.SectionWithMedia

@Composable
fun SectionRowContent(
    focusRequester: FocusRequester,
    section: SectionWithMedia,
    onSeeAll: () -> Unit,
    onItemFocused: (PlaybackRecord) -> Unit,
    nextFocusRequester: FocusRequester,
    focusedItem: MutableState<FocusRequester?>
) {
    // focusRestorer sends focus back to the last focused item when the row is entered again.
    // FocusLambda is remembered without keys, so it keeps the first nextFocusRequester it
    // was given.
    val modifier = Modifier
        .focusRequester(focusRequester)
        .focusRestorer()
        .focusProperties(
            remember { FocusLambda(0, nextFocusRequester) }
        )

    val contentPadding = PaddingValues(
        horizontal = 48.dp,
        vertical = 10.dp
    )

    val spacedBy = Arrangement.spacedBy(
        space = 18.dp
    )

    // The item builder is rebuilt only when section, onSeeAll or onItemFocused change.
    // focusRequester and focusedItem are not keys, so if different ones are passed later, the
    // cached builder keeps the first ones.
    val content = remember(section, onSeeAll, onItemFocused) {
        ItemRowBuilder(
            section, focusRequester, onSeeAll, focusedItem, onItemFocused
        )
    }

    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = spacedBy,
        content = content
    )
}
