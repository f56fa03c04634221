/*
 * Shows two read-only label and value pairs, email first and password second, with a divider
 * between them. All four texts are fixed string resources, so nothing shown here comes from the
 * account itself.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun AccountDividerSection(
    divider: Color,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabeledValue(
            title = stringResource(id = R.string.account_email_label),
            value = stringResource(id = R.string.account_sign_in_again_message),
        )
        // The 16dp start padding keeps the divider away from the left edge.
        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp),
            color = divider,
        )
        LabeledValue(
            title = stringResource(id = R.string.account_password_label),
            value = stringResource(id = R.string.account_password_value),
        )
    }
}
