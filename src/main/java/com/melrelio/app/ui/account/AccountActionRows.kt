/*
 * Renders two full-width 52dp tappable rows, reset password and deactivate, separated by a
 * full-width divider. A tap does not run either action: it only sets the matching request flag to
 * true, and the caller that owns the flags reacts to the change. While saving.value is true, both
 * rows ignore taps, so no new request can start during a save.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun AccountActionRows(
    divider: Color,
    saving: MutableState<Boolean>,
    requestResetPassword: MutableState<Boolean>,
    linkText: Color,
    requestDeactivate: MutableState<Boolean>,
    destructive: Color,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping only sets requestResetPassword to true and never clears it, so the code that
        // reads the flag has to set it back to false before a later tap can change it again.
        Box(
            modifier = Modifier.fillMaxWidth().height(52.dp)
                .clickable(enabled = !saving.value, onClick = { requestResetPassword.value = true }),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.account_reset_password),
                color = linkText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        HorizontalDivider(color = divider)
        // This row is laid out the same way as the reset row, but its label uses the destructive
        // color instead of linkText.
        Box(
            modifier = Modifier.fillMaxWidth().height(52.dp)
                .clickable(enabled = !saving.value, onClick = { requestDeactivate.value = true }),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.account_deactivate),
                color = destructive,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
