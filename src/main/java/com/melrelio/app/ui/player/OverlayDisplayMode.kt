package com.melrelio.app.ui.player

/** How the player's loading spinner shows: at once, after a short delay, or not at all. */
enum class OverlayDisplayMode {
    IMMEDIATE,
    DELAYED,
    HIDDEN
}
