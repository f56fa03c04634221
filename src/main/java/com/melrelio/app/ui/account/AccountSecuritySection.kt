/*
 * Renders three tappable menu rows (account security, logout and help) separated by dividers inset
 * 16dp from the start. Each tap only sets a caller-owned MutableState flag to true, and the caller
 * reacts to it. The logout row's summary reads logoutDialogState, so it recomposes when that state
 * changes.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.AccountEditor
import com.melrelio.app.R

@Composable
fun AccountSecuritySection(
    securitySummary: String,
    actionSnackbarState: MutableState<Boolean>,
    dividerColor: Color,
    logoutDialogState: MutableState<AccountEditor?>,
    logoutRequested: MutableState<Boolean>,
    helpState: MutableState<Boolean>
) {
    Column {
        // The click lambda is wrapped in a key-less remember, so it stays tied to the state
        // objects passed on the first composition.
        MenuRow(
            stringResource(
                R.string.menu_account_security
            ), securitySummary, remember {
                { actionSnackbarState.value = true }
            }
        )
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp), color = dividerColor)
        // Summary is the editor's display name, or the not-logged-in text when logoutDialogState
        // is null; tapping sets logoutRequested.
        MenuRow(
            stringResource(
                R.string.menu_account_logout
            ), logoutDialogState.value?.displayName() ?: stringResource(R.string.account_not_logged_in), remember {
                { logoutRequested.value = true }
            }
        )
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp), color = dividerColor)
        // The help row has an empty summary string.
        MenuRow(stringResource(R.string.action_help), "", remember { { helpState.value = true } })
    }
}
