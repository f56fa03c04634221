/*
 * Holds a snapshot of the plugin update list, which reports busy while checking or downloading.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerEngineKind

data class PluginUpdateState(
    val phase: PlayerPluginKind,
    val items: List<PluginUpdateItem>,
    val downloading: PlayerEngineKind? = null,
    val checkSequence: Long = 0,
) {
    val isBusy: Boolean get() = phase == PlayerPluginKind.CHECKING ||
        phase == PlayerPluginKind.DOWNLOADING
}
