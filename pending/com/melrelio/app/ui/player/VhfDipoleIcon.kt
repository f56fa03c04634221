package com.melrelio.app.ui.player

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The season separator's small mark: the two arms of a dipole along the middle of the box in
 * strokeColor, with a short slash across the gap between them in slashColor.
 */
@Composable
internal fun VhfDipoleIcon(strokeColor: Color, slashColor: Color, modifier: Modifier) {
    Canvas(modifier) {
        val stroke = 1.dp.toPx()
        val midY = size.height / 2f
        val centerX = size.width / 2f
        // The gap is a sixth of the width on each side of the centre.
        val gap = size.width / 6f
        drawLine(strokeColor, Offset(0f, midY), Offset(centerX - gap, midY), stroke)
        drawLine(strokeColor, Offset(centerX + gap, midY), Offset(size.width, midY), stroke)
        drawLine(slashColor, Offset(centerX - gap / 2f, size.height), Offset(centerX + gap / 2f, 0f), stroke)
    }
}
