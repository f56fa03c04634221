/*
 * Shows a lazy-list action card for the image condition, whose description is hidden while the
 * card is expanded.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.media.ConnectionType
import app.media.ServerAppearance

internal class MediaActionItem(
    private val itemState: MutableState<ServerAppearance>,
    private val expanded: Boolean,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // True only when expanded and iconKind is IMAGE, so a collapsed card always passes false
        // for descriptionLess.
        val icon = itemState.value.iconKind == ConnectionType.IMAGE && expanded

        // The remembered action is rebuilt when expanded changes or a different state holder is
        // passed, not when itemState's value changes.
        ServerComponents.ActionCard(
            title = stringResource(R.string.server_wizard_image_condition_title),
            description = if (expanded) null else stringResource(R.string.server_wizard_image_condition_description),
            descriptionLess = icon,
            isExpanded = expanded,
            action = remember(expanded, itemState) { ImageSelectAction(itemState, expanded) }
        )
    }
}
