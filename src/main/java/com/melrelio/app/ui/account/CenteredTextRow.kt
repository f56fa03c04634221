/*
 * Shows the captcha retry label in 13sp medium-weight text in the given color, inside a row padded
 * 14dp on each side.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CenteredTextRow(
    deep: Color,
) {
    // The row has no width modifier, so it wraps its text, and the center arrangement only shifts
    // the text when the parent gives the row a larger minimum width.
    Row(
        modifier = Modifier.padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.captcha_retry_label),
            color = deep,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
