/*
 * Draws a centered verify label in the given color, preceded by a small spinner while isLoading is
 * true. Because it receives the MutableState itself and reads its value during composition, the
 * row recomposes whenever the flag changes.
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
import com.melrelio.app.R

@Composable
fun LoadingRow(color: Color, isLoading: MutableState<Boolean>) {
    Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // The spinner and its gap appear together, so the label moves right by 18dp plus 8dp only
        // while loading.
        if (isLoading.value) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = color, strokeWidth = 2.dp)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(stringResource(R.string.verification_verify), color = color, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
