package com.melrelio.app.ui.player

/**
 * Where one player engine stands in the selection: being checked, ready to open, needing a
 * download, downloading, or failed and offered again.
 */
enum class EnginePhase {
    CHECKING,
    READY,
    DOWNLOAD,
    DOWNLOADING,
    RETRY,
}
