package com.melrelio.app.ui.player

/** What a swipe on the player adjusts once its direction is decided. */
enum class DragMode { SEEK, BRIGHTNESS, VOLUME }
