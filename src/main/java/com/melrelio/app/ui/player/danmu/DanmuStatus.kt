package com.melrelio.app.ui.player.danmu

/** The state of the danmu (bullet comments) of the playing item, as the player's danmu state shows it. */
enum class DanmuStatus {
    IDLE,
    LOADING,
    LOADED,
    READY,
    EMPTY,
    NO_MATCH,
    NO_CONFIG,
    FAILED,
    ERROR
}
