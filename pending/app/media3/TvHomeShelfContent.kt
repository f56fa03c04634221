/*
 * Draws one TV home shelf inside a column. A localized continue-watching header always comes
 * first. If the MediaContent has sections, a ContinueWatchingRow follows, receiving the focus
 * requester, focus state and callbacks given to this class. Otherwise a recommended-for-you status
 * chip follows. The row and the chip are never drawn together.
 */
package app.media3

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.MediaContent
import app.media.TextRecord
import app.res.FeedbackUtils
import app.res.sectionHeader
import app.res.statusChip
import com.melrelio.app.R

class TvHomeShelfContent(
    private val item: MediaContent,
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val focusRequester: FocusRequester,
    private val onFocus: () -> Unit,
    private val onSelect: (TextRecord) -> Unit,
    private val focusState: MutableState<Boolean?>
) {
    /**
     * invoke lets an instance be called like a composable function inside a Column's content.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        sectionHeader(FeedbackUtils.getLocalizedString(R.string.continue_watching))
        if (item.sections.isNotEmpty()) {
            // Focus-driven scrolling inside the row uses the given BringIntoViewSpec in place of
            // the one provided higher in the composition.
            CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
                ContinueWatchingRow(
                    item = item,
                    focusState = focusState,
                    focusRequester = focusRequester,
                    onFocus = onFocus,
                    onSelect = onSelect
                )
            }
            // Returning here skips the recommended chip.
            return
        }
        statusChip(FeedbackUtils.getLocalizedString(R.string.recommended_for_you))
    }
}
