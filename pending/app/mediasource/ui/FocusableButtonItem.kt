/*
 * Shows the done-action option card with a check icon; the caller's FocusRequester is attached so
 * focus can be moved onto it.
 */
package app.mediasource.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.melrelio.app.R

@Composable
internal fun FocusableButtonItem(
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) = OptionCard(
    title = stringResource(R.string.btn_done),
    resId = R.drawable.ic_check,
    modifier = Modifier.focusRequester(focusRequester),
    onClick = onClick,
)
