/*
 * Resizes and moves a window so it sits just above the last focused player button; with no stored
 * bounds for that key it does nothing.
 */
package com.melrelio.app.ui.player

import android.view.Gravity
import android.view.Window

/**
 * Places a popup window just above the last focused player button, keeping it
 * inside the screen's horizontal margins.
 */
internal class WindowPlacementTask(
    private val host: PlayerOverlayHost,
    private val window: Window,
) : Runnable {
    override fun run() {
        val anchor = host.buttonBounds[host.lastFocusKey] ?: return
        val density = host.resources.displayMetrics.density
        val margin = (24 * density).toInt()
        val gap = (12 * density).toInt()
        // With density 2 and an anchor top of 300, the cap is 300 - 24 - 48 = 228 pixels.
        val maxHeight = (anchor.top.toInt() - gap - margin).coerceAtLeast(1)
        val requested = window.attributes.height
        // A negative requested height (match or wrap content) falls back to the laid-out decor
        // height, or to the cap before layout.
        val height = (if (requested < 0) window.decorView.height.takeIf { it > 0 } ?: maxHeight else requested)
            .coerceIn(1, maxHeight)
        val width = window.attributes.width
        window.setLayout(width, height)
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        val attributes = window.attributes
        // Right-aligns the window to the anchor; its left edge never goes below the margin.
        attributes.x = (anchor.right.toInt() - width).coerceIn(
            margin,
            (host.resources.displayMetrics.widthPixels - width - margin).coerceAtLeast(margin),
        )
        attributes.y = anchor.top.toInt() - gap - height
        window.attributes = attributes
    }
}
