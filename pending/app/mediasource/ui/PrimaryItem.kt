/*
 * Shows the primary option card with a headphones icon, marked as the main option, forwarding
 * clicks.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
internal fun PrimaryItem(onClick: () -> Unit) = OptionCard(
    title = stringResource(R.string.title_primary),
    resId = R.drawable.ic_headphones,
    isMain = true,
    onClick = onClick,
)
