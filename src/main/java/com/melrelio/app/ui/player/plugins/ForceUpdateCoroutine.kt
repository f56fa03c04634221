package com.melrelio.app.ui.player.plugins

import android.content.Context

internal class ForceUpdateCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        // Same as RefreshUpdaterCoroutine, but as a manual check (automatic = false).
        PlayerPlugins.updater(context).checkForUpdates(automatic = false)
    }
}
