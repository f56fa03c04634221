/*
 * Shows the player settings screen as a grouped list. onCreate sets up the toolbar and a
 * RecyclerView backed by MediaItemAdapter. loadSettingsData then builds every row from the
 * view model's LiveData and the stored subtitle style, and submits the rows to the adapter. Rows
 * are never edited in place: the whole list is rebuilt whenever hardwareDecode or extra changes,
 * or when a subtitle action uses the reload function it was given. The toolbar's up arrow closes
 * the activity.
 */
package com.melrelio.app.ui.home.settings

import app.player.ui.isTelevisionUi
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvManageActivity
import com.melrelio.app.ui.player.SubtitleSettings
import com.melrelio.app.utils.HMLog
import app.actions.ActionFunction
import app.databinding.ActivityDanmuSettingsBinding
import app.debug.MediaItemAdapter
import app.debug.SettingsItem
import app.settings.actions.*
import app.settings.actions.PlayerSettingsViewModel
import app.support.SupportUtils
import app.util.ViewUtils

class PlayerSettingsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDanmuSettingsBinding
    private lateinit var adapter: MediaItemAdapter
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes; rows read its
     * LiveData values directly each time the list is built.
     */
    val viewModel: PlayerSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        HMLog.d("PlayerSettingsActivity", "PlayerSettingsActivity created")
        binding = ActivityDanmuSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.menu_player_settings)

        adapter = MediaItemAdapter(isGroupedStyle = true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Both observers ignore the emitted value and rebuild the full list, because the rows read
        // the view model's current values themselves. LiveData also redelivers a value it already
        // holds once the activity starts, so the list may be rebuilt more than once on launch.
        viewModel.hardwareDecodeEnabled.observe(this) { loadSettingsData() }
        viewModel.playbackEngine.observe(this) {
            loadSettingsData()
        }
        // Builds the list right away, so rows appear even before either LiveData holds a value.
        loadSettingsData()
    }


    /**
     * Reads the current state, maps it to SettingsItem rows in display order and replaces the
     * adapter's list; with unchanged state, a repeat call yields the same rows.
     */
    fun loadSettingsData() {
        // The three fixed rows come first. A null extra shows the literal ExoPlayer as the engine,
        // and a null hardwareDecode counts as off for both the displayed text and the switch
        // state.
        val items = mutableListOf(
            SettingsItem(
                title = getString(R.string.menu_player_engine),
                subtitle = getString(R.string.menu_player_engine_desc),
                rightText = viewModel.playbackEngine.value?.displayName ?: "ExoPlayer",
                onClick = PlayerEngineDialog(0, this),
                section = getString(R.string.menu_group_common_setting),
            ),
            SettingsItem(
                title = getString(R.string.settings_iptv),
                subtitle = getString(R.string.settings_iptv_desc),
                rightText = null,
                onClick = { startActivity(Intent(this, IptvManageActivity::class.java)) },
                section = getString(R.string.menu_group_common_setting),
            ),
            SettingsItem(
                title = getString(R.string.menu_hardware_decode),
                subtitle = getString(R.string.menu_hardware_decode_desc),
                rightText = if (viewModel.hardwareDecodeEnabled.value == true)
                    getString(R.string.value_on) else getString(R.string.value_off),
                onClick = { ActionFunction(1, this)() },
                section = getString(R.string.menu_group_decode_setting),
                toggleChecked = viewModel.hardwareDecodeEnabled.value == true,
            )
        )

        // Gestures, buttons and seek steps have their own screen; on a TV it is the remote's.
        items.add(
            SettingsItem(
                title = getString(R.string.playback_control_settings_title),
                subtitle = getString(R.string.playback_control_settings_subtitle),
                rightText = null,
                onClick = { startActivity(Intent(this, if (isTelevisionUi()) TVOperationSettingsActivity::class.java else PlaybackControlSettingsActivity::class.java)) },
                section = getString(R.string.menu_group_common_setting),
            )
        )

        // Callback bound to this activity's loadSettingsData, given to each subtitle action so that a change made
        // there can rebuild the list with the new style.
        val reloadUi = RefreshCallback(this)
        // The style is loaded once per rebuild, so every subtitle row shows the same snapshot of
        // it.
        val style = SubtitleSettings.loadSubtitleStyle(this)
        val subtitleGroup = getString(R.string.menu_group_subtitle)

        // The same helper is called again below with true, only while the secondary track is
        // enabled.
        items.add(SupportUtils.createSettingItem(this, subtitleGroup, reloadUi, false))
        items.add(
            SettingsItem(
                title = getString(R.string.menu_subtitle_font_size),
                subtitle = null,
                rightText = style.size.toString(),
                onClick = { SubtitleSizeDialogAction(this, style, reloadUi)() },
                section = subtitleGroup,
            )
        )
        // Label lists are indexed by enum ordinal, so each list needs an entry for every constant,
        // in the same order. For example, a background with ordinal 2 needs at least three labels,
        // or the lookup throws.
        items.add(
            SettingsItem(
                title = getString(R.string.menu_subtitle_background),
                subtitle = null,
                rightText = SupportUtils.getSecondaryLabels(this)[style.background.ordinal],
                onClick = { SubtitleBackgroundDialogAction(this, style, reloadUi)() },
                section = subtitleGroup,
            )
        )
        items.add(
            SettingsItem(
                title = getString(R.string.menu_subtitle_secondary_style),
                subtitle = getString(R.string.menu_subtitle_secondary_style_desc),
                rightText = SupportUtils.getPrimaryLabels(this)[style.assStyle.ordinal],
                onClick = { SubtitleAssStyleDialogAction(this, style, reloadUi)() },
                section = subtitleGroup,
            )
        )
        // The text and the switch state both come from secondaryEnabled, so they always agree.
        items.add(
            SettingsItem(
                title = getString(R.string.menu_subtitle_secondary),
                subtitle = getString(R.string.menu_subtitle_secondary_desc),
                rightText = getString(if (style.secondaryEnabled) R.string.value_on else R.string.value_off),
                onClick = SecondarySubtitleToggle(this, style, reloadUi),
                section = subtitleGroup,
                toggleChecked = style.secondaryEnabled,
            )
        )
        // Secondary-track rows exist only while the secondary track is enabled; these three rows
        // appear or disappear on the next rebuild after the toggle changes.
        if (style.secondaryEnabled) {
            items.add(SupportUtils.createSettingItem(this, subtitleGroup, reloadUi, true))
            items.add(
                SettingsItem(
                    title = getString(R.string.menu_subtitle_secondary_placement),
                    subtitle = null,
                    rightText = SupportUtils.getActivityLabels(this)[style.secondaryPlacement.ordinal],
                    onClick = { SubtitleSecondaryPlacementDialogAction(this, style, reloadUi)() },
                    section = subtitleGroup,
                )
            )
            items.add(
                SettingsItem(
                    title = getString(R.string.menu_subtitle_secondary_size),
                    subtitle = null,
                    rightText = style.secondarySize.toString(),
                    onClick = { SubtitleSecondarySizeDialogAction(this, style, reloadUi)() },
                    section = subtitleGroup,
                )
            )
        }
        // A fresh list is handed over on every call, replacing the previous one as a whole.
        adapter.submitList(items)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled here, and it closes the screen rather than navigating to a
        // parent; other items go to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
