/*
 * Renders a Trakt account section inside a lazy list item. A header row shows a label and, when
 * present, the account name. Below it, an account button shows a subtitle chosen from the account
 * and device sign-in state, and a sync button appears for signed-in accounts. All state and
 * callbacks come in through the constructor and are read on each composition, so callers must
 * build a new item to change what is shown.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.service.trakt.TraktDeviceState

/**
 * The focusRequester is attached to the account button, so callers holding the same requester can
 * move focus onto it.
 */
class TraktAccountItem(
    val state: Account,
    val traktAuth: TraktDeviceState,
    val focusRequester: FocusRequester,
    val onSignInClick: (Boolean) -> Unit,
    val onSignOutClick: () -> Unit,
    val onSyncClick: () -> Unit
) {
    /**
     * Being an invoke operator, an instance can be called like a composable function, for example
     * item(this) inside a LazyColumn item block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 8.dp)
        ) {
            Row(
                modifier = Modifier.padding(start = 35.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp)
            ) {
                Text(
                    text = stringResource(id = 2131887229),
                    color = colorResource(id = 2131099862),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The account name is shown only when it is not blank
                state.name?.trim()?.takeIf(String::isNotEmpty)?.let { name ->
                    Text(
                        text = name,
                        color = colorResource(id = 2131099862),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
            // The when branches are checked in order, so an authenticated account never gets a
            // subtitle even if the device flow is terminal. For a signed-out account, a terminal
            // flow wins over a pending code. With isTerminal false and a non-null code, the
            // subtitle comes from the third branch.
            TraktScreens.traktFocusButton(
                title = stringResource(id = 2131887219),
                subtitle = when {
                    state.authenticated -> null
                    traktAuth.isTerminal -> stringResource(id = 2131887227)
                    traktAuth.code != null -> stringResource(id = 2131887233)
                    else -> stringResource(id = 2131887221)
                },
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .focusRequester(focusRequester = focusRequester)
                    .testTag(tag = "trakt-account"),
                primary = true,
                onFocusChanged = onSignInClick,
                onClick = onSignOutClick
            )
            // When syncEnabled is false, the sync button stays visible but disabled; it is left
            // out only when the account is not authenticated.
            if (state.authenticated) {
                TraktScreens.traktFocusButton(
                    title = stringResource(id = 2131887232),
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .testTag(tag = "trakt-sync"),
                    enabled = state.syncEnabled,
                    onClick = onSyncClick
                )
            }
        }
    }
}
