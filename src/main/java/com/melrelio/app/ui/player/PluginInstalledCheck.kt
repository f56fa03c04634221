package com.melrelio.app.ui.player

import com.melrelio.app.AppGlobal
import com.melrelio.app.ui.player.plugins.PlayerPlugins

/**
 * Проверяет, установлен ли плагин движка [kind].
 */
suspend fun pluginInstalledCheck(kind: PlayerEngineKind): Boolean =
    PlayerPlugins.isInstalled(AppGlobal.context, kind)
