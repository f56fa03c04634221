/*
 * Shows an action card titled with the identity string and the given text as its description.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
internal fun LabelItem(text: String) = ActionCard(
    title = stringResource(R.string.title_identity),
    description = text,
)
