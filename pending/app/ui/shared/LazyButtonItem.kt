/*
 * Renders one OptionCard in a lazy list, forwarding clicks to onClick and attaching a
 * ClearOrHintAction bound to state.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.search.ClearOrHintAction
import app.ui.widget.OptionCard
class LazyButtonItem(
    val onClick: () -> Unit,
    val state: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OptionCard(
            title = FeedbackUtils.getLocalizedString(2131887110),
            iconRes = 2131231295,
            onClick = onClick,
            extra = remember { { ClearOrHintAction(false, state) } },
        )
    }
}
