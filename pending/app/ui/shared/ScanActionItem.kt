/*
 * Returns a lazy-list item that draws a confirm option card: a tap runs onClick, and a long press
 * runs a ResetStateToStringAction over expandedState.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.widget.OptionCard
import com.melrelio.app.R

fun scanActionItem(
    onClick: () -> Unit,
    expandedState: MutableState<Boolean>
): @Composable LazyItemScope.() -> Unit = {
    OptionCard(
        title = FeedbackUtils.getLocalizedString(R.string.common_confirm),
        icon = R.drawable.ic_check,
        onLongClick = remember { ResetStateToStringAction(expandedState) },
        onClick = onClick
    )
}
