/*
 * Stacks an outlined single-line input box above a small caption that shows the device id. The
 * caller owns the input state and passes it down to InputFieldContent, which writes every edit
 * back to it. The caller therefore reads the typed text from the same MutableState. The caption
 * switches from the loading text to the id as soon as the caller recomposes with a non-null id.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun InfoCardContent(
    borderColor: Color,
    containerColor: Color,
    deviceId: String?,
    captionColor: Color,
    textColor: Color,
    cursorColor: Color,
    input: MutableState<String>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 48 dp height with 12 dp rounded corners and a 1 dp border; the field inside fills
        // this box.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(12.dp),
            color = containerColor,
            border = BorderStroke(1.dp, borderColor)
        ) {
            InputFieldContent(
                textColor = textColor,
                cursorColor = cursorColor,
                input = input
            )
        }
        // Falls back to the loading text while the id is not known yet
        Text(
            text = deviceId?.let { stringResource(R.string.account_device_id_value, it) }
                ?: stringResource(R.string.account_device_id_loading),
            color = captionColor,
            fontSize = 12.sp
        )
    }
}
