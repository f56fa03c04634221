/*
 * Layout callback that records a composable's window-space bounds in the overlay's requesterCache
 * under the given key, replacing the previous rect on each call.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class WindowBoundsCallback(private val boundsHolder: PlayerOverlayView, private val key: String) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val rect = coordinates.boundsInWindow()
        boundsHolder.requesterCache[key] = rect
    }
}
