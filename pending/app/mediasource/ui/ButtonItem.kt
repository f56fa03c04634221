/*
 * Shows an option card with the wizard skip-button title and media icon, forwarding clicks to the
 * caller.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
internal fun ButtonItem(onClick: () -> Unit) = OptionCard(
    title = stringResource(R.string.dialog_wizard_skip_button),
    resId = R.drawable.ic_media,
    onClick = onClick,
)
