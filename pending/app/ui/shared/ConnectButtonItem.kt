/*
 * Builds a lazy-list item rather than rendering one: the returned lambda draws an OptionCard with
 * a localized title, the label as subtitle, and click and long-click handlers.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.analytics.getLocalizedString
import ui.OptionCard

fun ConnectButtonItem(
    label: String,
    onClick: () -> Unit,
    state: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    OptionCard(
        title = getLocalizedString(2131887264),
        subtitle = label,
        icon = 2131231294,
        onLongClick = remember { ClearStateAction(state) },
        onClick = onClick,
    )
}
