package com.melrelio.app.ui.player.plugins

/** Phase of the engine component updater; CHECKING and DOWNLOADING count as busy. */
enum class PlayerPluginKind {
    IDLE,
    CHECKING,
    READY,
    DOWNLOADING,
    FAILED,
}
