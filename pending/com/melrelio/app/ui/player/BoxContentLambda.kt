/*
 * Wraps the overlay's seek bar in a full-width strip 18 dp tall, centred vertically at the start
 * edge. Drawing is handed to PlayerOverlayView.seekBarContent together with the owner view and the
 * padding.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Surface content holding a full-width, 18 dp high area for the overlay's seek bar.
 */
class BoxContentLambda(
    private val owner: PlayerOverlayView,
    private val padding: Float,
) {
    @Composable
    operator fun invoke(surfaceScope: BoxScope) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth().height(18.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Passing the BoxWithConstraints scope lets seekBarContent read the measured width of
            // this 18 dp strip.
            PlayerOverlayView.seekBarContent(owner, padding, this)
        }
    }
}
