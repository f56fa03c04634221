/*
 * List item rendering one compact SettingsRow with a resource title; every other SettingsRow
 * parameter keeps its default.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.shared.SettingsRow

@Composable
fun LazyItemScope.ResourceOptionItemTwo() {
    SettingsRow(stringResource(2131886811), compact = true)
}
