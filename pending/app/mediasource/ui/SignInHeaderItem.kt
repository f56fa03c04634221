/*
 * Lazy-list item showing one emphasized, centered settings row whose title comes from a string
 * resource looked up during composition.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import shared.settingsRow

internal val SignInHeaderItem: @Composable LazyItemScope.() -> Unit = {
    val title = stringResource(2131887113)
    settingsRow(
        title = title,
        emphasized = true,
        centered = true,
    )
}
