package com.melrelio.app.ui.player.danmu

/** How far loading the danmu (bullet comments) of the playing item has got. */
enum class DanmuLoadState {
    IDLE,
    LOADING,
    LOADED,
    NO_MATCH,
    NO_CONFIG,
    FAILED
}
