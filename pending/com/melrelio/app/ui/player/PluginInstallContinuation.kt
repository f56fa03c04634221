/*
 * Hands a plugin install for one engine kind to PlayerPlugins, using the application-wide context.
 */
package com.melrelio.app.ui.player

import app.AppContextHolder
import com.melrelio.app.ui.player.plugins.PlayerPlugins

suspend fun installPlugin(engineKind: PlayerEngineKind, onInstalled: (Long, Long) -> Unit) {
    PlayerPlugins.install(AppContextHolder.get(), engineKind, onInstalled)
}
