/*
 * List item showing one SettingsRow titled from a string resource, with both flag arguments set to
 * true.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.shared.SettingsRow

@Composable
fun LazyItemScope.ResourceOptionItem(){
    SettingsRow(stringResource(2131886806), true,true)
}
