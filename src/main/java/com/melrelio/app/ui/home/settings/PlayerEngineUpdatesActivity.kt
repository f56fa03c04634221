/*
 * Shows the update status of the MPV, EXO and MDK player engines and allows continuing to the
 * player only once MPV is usable. onCreate maps each engine to its row binding and then launches a
 * coroutine that refreshes the status and collects the updateStatus flow. Every emission rebinds
 * all three rows, the launch button and the status text. onResume refreshes again, so returning to
 * the screen triggers a new emission. The button's tag, which is set only when MPV is ready, is
 * the one thing the click handler checks.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.plugins.PlayerPluginKind
import com.melrelio.app.ui.player.plugins.PlayerPluginState
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import databinding.ActivityPlayerEngineUpdatesBinding
import databinding.ItemPlayerEngineUpdateBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.ViewUtils

class PlayerEngineUpdatesActivity : AppCompatActivity() {
    lateinit var binding: ActivityPlayerEngineUpdatesBinding
    private lateinit var engineViews: Map<PlayerEngineKind, ItemPlayerEngineUpdateBinding>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPlayerEngineUpdatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        binding.toolbar.setNavigationOnClickListener { finish() }
        engineViews = mapOf(
            PlayerEngineKind.MPV to binding.mpvRow,
            PlayerEngineKind.EXO to binding.exoRow,
            PlayerEngineKind.MDK to binding.mdkRow
        )
        binding.launchButton.setOnClickListener {
            // A null tag, set whenever MPV is not ready, makes a click do nothing even if the
            // button were enabled.
            if (it.tag == "player") {
                com.melrelio.app.ui.player.PlayerActivity.launchNext(this)
            } else if (it.tag == "check") {
                app.ui.shared.PlayerEngineCheckUpdatesClickListener(this).onClick(it)
            }
        }
        // A check that failed (the catalog refused) is worded as the updates screen words it.
        lifecycleScope.launch {
            PlayerPlugins.updateState(applicationContext).collect { if (it.phase == PlayerPluginKind.FAILED) binding.statusText.setText(R.string.player_engine_updates_failed) }
        }
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            PlayerPlugins.refreshUpdateStatus(applicationContext)
            // collectLatest drops an unfinished block when a newer status list arrives, so only
            // the latest statuses are shown.
            PlayerPlugins.updateStatus.collectLatest { statuses ->
                val rows = statuses.associateBy { it.engine }
                engineViews.forEach { (engine, row) ->
                    row.playerEngineTitle.setText(engine.titleRes)
                    row.playerEngineDescription.setText(engine.updateDescriptionRes)
                    PlayerPluginStatusFormatter.bind(this@PlayerEngineUpdatesActivity, row, rows[engine])
                    // The status line of an engine that can be downloaded or updated starts that download.
                    row.playerEngineStatus.setOnClickListener(rows[engine]?.let { status ->
                        val downloadable = status.state == PlayerPluginState.NotInstalled || status.state == PlayerPluginState.UpdateAvailable ||
                            status.state == PlayerPluginState.Failed
                        app.ui.shared.DownloadUpdateClickListener(downloadable, this@PlayerEngineUpdatesActivity, status.item)
                    })
                }
                val mpvStatus = rows[PlayerEngineKind.MPV]
                // A missing MPV status makes both comparisons false, so the screen falls back to
                // the not-ready state.
                val ready = mpvStatus?.state == PlayerPluginState.Ready || mpvStatus?.state == PlayerPluginState.UpdateAvailable
                // Without a usable MPV (a new user's state) the button checks the catalog, as it does for an update.
                val check = mpvStatus != null && mpvStatus.state != PlayerPluginState.Ready && mpvStatus.state != PlayerPluginState.Downloading
                binding.launchButton.text = getString(
                    if (check) R.string.player_engine_check_update else R.string.player_engine_continue
                )
                binding.launchButton.isEnabled = ready || check
                binding.launchButton.tag = if (check) "check" else if (ready) "player" else null
                binding.statusText.setText(if (ready) R.string.player_engine_update_ready else R.string.player_engine_update_required)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PlayerPlugins.refreshUpdateStatus(applicationContext)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

}

/**
 * The when has no else branch, so adding a PlayerEngineKind value stops compilation until a title
 * is added here.
 */
private val PlayerEngineKind.titleRes: Int
    get() = when (this) {
        PlayerEngineKind.MPV -> R.string.player_engine_mpv
        PlayerEngineKind.EXO -> R.string.player_engine_exo
        PlayerEngineKind.MDK -> R.string.player_engine_mdk
    }

/**
 * As with titleRes, each new engine kind needs its own description branch here.
 */
private val PlayerEngineKind.updateDescriptionRes: Int
    get() = when (this) {
        PlayerEngineKind.MPV -> R.string.player_settings_mpv_desc
        PlayerEngineKind.EXO -> R.string.player_settings_exo_desc
        PlayerEngineKind.MDK -> R.string.player_settings_mdk_desc
    }
