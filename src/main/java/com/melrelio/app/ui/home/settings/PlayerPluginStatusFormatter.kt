package com.melrelio.app.ui.home.settings

import android.content.Context
import androidx.core.view.isVisible
import com.melrelio.app.R
import com.melrelio.app.ui.player.plugins.PlayerPluginState
import com.melrelio.app.ui.player.plugins.PlayerPluginStatus
import databinding.ItemPlayerEngineUpdateBinding

/** Writes one engine's status into its row on the engine updates screen. */
object PlayerPluginStatusFormatter {
    /**
     * The version line lists the version in use, the installed one when it differs, and an offered
     * upgrade, joined by " · "; the status line says what state the engine is in. A null status
     * (not read yet) leaves both lines empty and hidden.
     */
    fun bind(context: Context, row: ItemPlayerEngineUpdateBinding, status: PlayerPluginStatus?) {
        val item = status?.item
        val version = if (item == null) "" else buildList {
            item.inUse?.let { add(context.getString(R.string.player_engine_updates_in_use, it.version)) }
            item.installed?.takeIf { it.version != item.inUse?.version }?.let {
                add(context.getString(R.string.player_engine_updates_available_version, it.version))
            }
            item.offered?.takeIf { item.upgradeAvailable }?.let {
                add(context.getString(R.string.player_engine_updates_update_to, it.version))
            }
        }.joinToString(" · ")
        val text = when (status?.state) {
            null -> ""
            PlayerPluginState.Unsupported -> context.getString(R.string.player_engine_updates_not_supported)
            PlayerPluginState.NotInstalled -> context.getString(R.string.player_engine_updates_download)
            PlayerPluginState.Downloading ->
                context.getString(R.string.player_engine_updates_downloading, (status.item.percent ?: 0).toString())
            PlayerPluginState.Failed -> context.getString(R.string.player_engine_updates_download_failed)
            PlayerPluginState.UpdateAvailable -> context.getString(R.string.player_engine_updates_update)
            PlayerPluginState.Ready ->
                if (status.item.pendingRestart) context.getString(R.string.player_engine_updates_pending_restart)
                else context.getString(R.string.player_engine_updates_up_to_date)
        }
        row.playerEngineVersion.text = version
        row.playerEngineVersion.isVisible = version.isNotEmpty()
        row.playerEngineStatus.text = text
        row.playerEngineStatus.isVisible = text.isNotEmpty()
        row.playerEngineStatus.setTextColor(
            context.getColor(if (status?.state == PlayerPluginState.Failed) R.color.settings_status_red else R.color.settings_status_blue)
        )
    }
}
