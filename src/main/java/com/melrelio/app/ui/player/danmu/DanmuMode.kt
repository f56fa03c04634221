package com.melrelio.app.ui.player.danmu

/**
 * How a comment moves on screen: scrolls across, or stays fixed at the top or the bottom.
 */
enum class DanmuMode {
    SCROLL,
    TOP,
    BOTTOM
}
