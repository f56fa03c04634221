package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerEngineKind

/** Where one engine component stands, as the engine updates screen shows it. */
enum class PlayerPluginState {
    /** Neither installed nor offered for this device. */
    Unsupported,
    /** Offered but not installed yet. */
    NotInstalled,
    Downloading,
    Failed,
    /** Installed, with a newer revision offered. */
    UpdateAvailable,
    /** Installed and current. */
    Ready,
}

/** One engine's component status: its state and the update item it was read from. */
data class PlayerPluginStatus(
    val engine: PlayerEngineKind,
    val state: PlayerPluginState,
    val item: PluginUpdateItem,
) {
    companion object {
        /**
         * The first match wins: an active download, then a failure, then what is installed and
         * offered. For example, installed revision 3 with revision 5 offered is UpdateAvailable.
         */
        fun from(update: PluginUpdateState): List<PlayerPluginStatus> = update.items.map { item ->
            val state = when {
                update.downloading == item.kind -> PlayerPluginState.Downloading
                item.failed -> PlayerPluginState.Failed
                item.installed == null && item.offered == null -> PlayerPluginState.Unsupported
                item.installed == null -> PlayerPluginState.NotInstalled
                item.upgradeAvailable -> PlayerPluginState.UpdateAvailable
                else -> PlayerPluginState.Ready
            }
            PlayerPluginStatus(item.kind, state, item)
        }
    }
}
