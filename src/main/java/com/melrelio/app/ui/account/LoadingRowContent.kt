/*
 * Draws the login button label centred in a full-size row and tinted with the given colour. A
 * small spinner sits in front of the label while the passed flag is true. Because the state's
 * value is read inside the composable, the row recomposes whenever the flag changes.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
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
fun LoadingRowContent(submitTint: Color, valuePath: MutableState<Boolean>) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the flag is false only the text is drawn, so the label stays centred on its own.
        if (valuePath.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = submitTint,
                strokeWidth = 2.dp
            )
            // The 8 dp gap keeps the 18 dp spinner off the text and disappears together with it.
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = stringResource(R.string.account_button_login),
            color = submitTint,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
