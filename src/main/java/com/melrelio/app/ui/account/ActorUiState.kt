/*
 * Shows an 18dp circular spinner with a 2dp stroke in the given color, centered in a Box that
 * wraps it. It has no progress value, so it spins without end.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun ActorUiState(
    crimson: Color,
) {
    Box(contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = crimson,
            strokeWidth = 2.dp,
        )
    }
}
