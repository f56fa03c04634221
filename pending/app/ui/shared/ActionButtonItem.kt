/*
 * Renders one option card in a lazy list, labelled through FeedbackUtils. A click runs the
 * supplied onClick, and focus changes go to a MediaVideoListAction built over visibleState.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.widget.OptionCard

class ActionButtonItem(
    private val onClick: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OptionCard(
            label = FeedbackUtils(2131887091),
            leadingIcon = 2131231290,
            onFocusChanged = remember { MediaVideoListAction(0, visibleState) },
            onClick = onClick,
        )
    }
}
