/*
 * Renders one option card in a lazy list, labelled through FeedbackUtils. A click runs onClick,
 * and focus changes go to a DeferredAction built over expandedState.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.media.DeferredAction
import app.res.FeedbackUtils
import app.ui.widget.OptionCard

class ExpandableActionItem(
    private val onClick: () -> Unit,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OptionCard(
            label = FeedbackUtils(2131887439),
            leadingIcon = 2131231298,
            onFocusChanged = remember { DeferredAction(2, expandedState) },
            onClick = onClick,
        )
    }
}
