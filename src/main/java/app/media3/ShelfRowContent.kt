/*
 * Renders one library section as a header followed by a body chosen from its loading, error, media
 * or empty state. The header gets the section's focus requester plus back-key handling. Header
 * clicks report the section's TextRecord through onClick, and error-row selection reports it
 * through onSelect. When media exists, SectionRowContent draws the row under a provided
 * BringIntoViewSpec that controls how focused items scroll into view.
 */
package app.media3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.media.PlaybackRecord
import app.media.SectionWithMedia
import app.media.TextRecord
import app.res.FeedbackUtils
import app.res.backKeyModifier
import app.res.errorRow
import app.res.sectionHeader
import app.res.statusChip

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.ShelfRowContent(
    item: SectionWithMedia,
    hasFocusRequester: Boolean,
    firstFocusRequester: FocusRequester,
    focusRequester: FocusRequester,
    onClick: (TextRecord) -> Unit,
    onSelect: (TextRecord) -> Unit,
    bringIntoViewSpec: BringIntoViewSpec,
    onFocusRequest: () -> Unit,
    focusedState: androidx.compose.runtime.MutableState<FocusRequester?>,
    onItemFocus: (PlaybackRecord) -> Unit
) {
    val sectionTitle = item.section.description

    // Only the row flagged by hasFocusRequester passes firstFocusRequester to the header; every
    // other row passes null.
    val firstET = if (hasFocusRequester) firstFocusRequester else null
    val sectionModifier = Modifier.focusRequester(focusRequester)
        .then(backKeyModifier(focusedState, focusRequester, onFocusRequest))
    
    // Keyed on onClick and item, so the same lambda is reused across recompositions until either
    // of them changes.
    val onClickAction = remember(onClick, item) { { onClick(item.section) } }
    
    sectionHeader(sectionTitle, firstET, sectionModifier, onClickAction)

    // Branch order sets priority: loading beats error, and error beats media, so a row holding
    // both media and an error shows the error.
    if (item.isLoading) {
        statusChip(
            FeedbackUtils.getLocalizedString(R.string.label_loading_content, item.section.description)
        )
    } else if (item.hasError) {
        // A null error still renders an error row, with empty text.
        val errorMsg = item.error ?: ""
        val onSelectAction = remember(onSelect, item) { { onSelect(item.section) } }
        
        errorRow(errorMsg, onSelectAction)
    } else if (item.hasMedia) {
        CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
            SectionRowContent(firstFocusRequester, item, onFocusRequest, onItemFocus, focusRequester, focusedState)
        }
    } else {
        statusChip(FeedbackUtils.getLocalizedString(R.string.label_no_media_available))
    }
}
