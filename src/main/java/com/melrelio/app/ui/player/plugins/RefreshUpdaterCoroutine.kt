package com.melrelio.app.ui.player.plugins

import android.content.Context

internal class RefreshUpdaterCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        // Runs an unforced check; ForceUpdateCoroutine passes automatic = false.
        PlayerPlugins.updater(context).checkForUpdates(automatic = true)
    }
}
