/*
 * Lazy-list item showing one centered settings row whose title comes from a string resource looked
 * up during composition.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import shared.settingsRow

internal val SignInFooterItem: @Composable LazyItemScope.() -> Unit = {
    val message = stringResource(2131886817)
    // The second flag keeps its default value.
    settingsRow(
        title = message,
        centered = true,
    )
}
