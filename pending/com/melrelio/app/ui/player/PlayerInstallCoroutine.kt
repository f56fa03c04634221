package com.melrelio.app.ui.player

import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginContext
import global.AppContextHolder

// Installs the player plugins for the given engine using the application context.
val installPlugins: suspend (PlayerEngineKind, suspend (PluginContext) -> Unit) -> Unit = { engineKind, callback ->
    PlayerPlugins.install(AppContextHolder.getContext(), engineKind, callback)
}
