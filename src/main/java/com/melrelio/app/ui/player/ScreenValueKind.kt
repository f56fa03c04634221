package com.melrelio.app.ui.player

/** The screen level a vertical swipe reads and changes. */
enum class ScreenValueKind { BRIGHTNESS, VOLUME }
