package com.melrelio.app.ui.player.plugins

import android.content.Context

private class ForceUpdateCoroutine(private val context: Context) {
    suspend operator fun invoke() {
        // Same as RefreshUpdaterCoroutine, but forces the check.
        PlayerPlugins.updater(context).checkForUpdates(force = true)
    }
}
