/*
 * Draws six equal-width, rounded boxes that mirror codeState, one digit per box, and gives the
 * next box to fill a thicker border in selectedBorderColor. It only reads the state, so it redraws
 * whenever the field's handlers change codeState.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtMost

@Composable
fun CodeBoxRow(
    fillColor: Color,
    selectedBorderColor: Color,
    borderColor: Color,
    codeState: MutableState<String>,
    textColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        for (index in 0 until 6) {
            // Positions past the end of the code get an empty string, so a three-digit code leaves
            // boxes 3 to 5 blank.
            val value = codeState.value.getOrNull(index)?.toString().orEmpty()
            // The box after the last entered digit is highlighted; the last box once all are filled.
            val focused = index == codeState.value.length.coerceAtMost(5)
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .height(54.dp),
                shape = RoundedCornerShape(12.dp),
                color = fillColor,
                border = BorderStroke(
                    if (focused) 1.6.dp else 1.dp,
                    if (focused) selectedBorderColor else borderColor,
                ),
            ) {
                Text(
                    text = value,
                    color = textColor,
                )
            }
        }
    }
}
