/*
 * Shows a lazy-list option card for the text condition, reading the current ServerAppearance from
 * itemState and passing owner into the card's action.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.media.ServerAppearance
import app.cloud.files.SwitchableFunction0

internal class DetailTextItem(
    private val itemState: MutableState<ServerAppearance>,
    private val owner: MutableState<ServerAppearance>,
) {
    @Composable
    fun LazyItemScope. invoke() {
        val title = stringResource(R.string.server_wizard_text_condition_title)
        // Blank or null iconText falls back to the default description and also sets actionNeeded,
        // so "  " yields the default text with actionNeeded true.
        val description = itemState.value.iconText?.takeIf(String::isNotBlank)
            ?: stringResource(R.string.server_wizard_text_condition_description)
        val actionNeeded = itemState.value.iconText.isNullOrBlank()

        ServerComponents.OptionCard(
            title = title,
            description = description,
            actionNeeded = actionNeeded,
            action = remember { SwitchableFunction0(1, owner) }
        )
    }
}
