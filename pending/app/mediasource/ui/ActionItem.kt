/*
 * Shows an option card with the home-action title and settings icon, forwarding clicks to the
 * caller.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
internal fun ActionItem(onClick: () -> Unit) = OptionCard(
    title = stringResource(R.string.action_home),
    resId = R.drawable.ic_settings,
    onClick = onClick,
)
