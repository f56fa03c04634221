/*
 * List item showing a single compact SettingsRow titled from a string resource, other parameters
 * left at defaults.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.shared.SettingsRow

@Composable
fun LazyItemScope.ResourceOptionItemAlt() {
    SettingsRow(stringResource(2131886803), compact = true)
}
