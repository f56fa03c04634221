/*
 * Holds one engine's plugin update row: the installed, in-use and offered packages, plus download
 * progress, failure and restart flags.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerEngineKind

data class PluginUpdateItem(
    val kind: PlayerEngineKind,
    val installed: PluginPackage? = null,
    val inUse: PluginPackage? = null,
    val offered: PluginPackage? = null,
    val percent: Int? = null,
    val failed: Boolean = false,
    val pendingRestart: Boolean = false,
) {
    val upgradeAvailable: Boolean get() {
        val offered = offered ?: return false
        val installed = installed
        // Only the revision decides. Offered 7 over installed 5 counts as an upgrade, and any
        // offer counts when nothing is installed.
        return installed == null || offered.revision > installed.revision
    }

    fun withDownload(percent: Int?, isFailed: Boolean): PluginUpdateItem {
        return copy(percent = percent, failed = isFailed)
    }
}
