/*
 * Downloads one engine kind's plugin through the shared updater, suspending until the download
 * finishes.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import com.melrelio.app.ui.player.PlayerEngineKind

internal class ComponentUpdateCoroutine(private val context: Context, private val kind: PlayerEngineKind) {
    suspend operator fun invoke() {
        PlayerPlugins.updater(context).downloadEngine(kind)
    }
}
