package com.melrelio.app.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The season separator's small mark: the two arms of a dipole along the middle of the box in
 * strokeColor, a third of the width each with a third left open between them, and a short slash
 * across the gap in slashColor.
 */
@Composable
internal fun VhfDipoleIcon(strokeColor: Color, slashColor: Color, modifier: Modifier) {
    Box(modifier) {
        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f).height(1.dp).background(strokeColor))
            Spacer(Modifier.weight(1f))
            Box(Modifier.weight(1f).height(1.dp).background(strokeColor))
        }
        Box(Modifier.align(Alignment.Center).width(1.dp).fillMaxHeight().rotate(30f).background(slashColor))
    }
}
