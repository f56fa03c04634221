/*
 * Builds the playback control settings screen from stored player preferences and hands it to a
 * list adapter as a flat list of rows. onCreate sets up the binding, toolbar and RecyclerView, and
 * creates the adapter before the first populateSettings call, because populateSettings submits to
 * that lateinit adapter. onResume calls populateSettings again, so values saved by a toggle or
 * dialog show up when the screen comes back into view. Each row's click handler is given the value
 * read at build time, and every rebuild replaces those handlers with fresh ones.
 */
package com.melrelio.app.ui.home.settings

import app.debug.MediaItemAdapter
import app.settings.actions.DoubleTapBackwardToggle
import app.settings.actions.DoubleTapCenterToggle
import app.settings.actions.DoubleTapForwardToggle
import app.settings.actions.EpisodeButtonsToggle
import app.settings.actions.MobileAutoPipToggle
import app.settings.actions.PlaybackControlDisableAction
import app.settings.actions.PlaybackControlEnableAction
import app.settings.actions.PlaybackSpeedDialog
import app.settings.actions.SeekButtonsToggle
import app.settings.actions.SeekStepDialogListener
import app.debug.SettingsItem
import app.settings.actions.SpeedBadgeToggle
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityDanmuSettingsBinding
import app.ui.widget.TvAlertDialogBuilder
import app.util.PlayerSettings
import app.util.ViewUtils
import com.melrelio.app.R

class PlaybackControlSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDanmuSettingsBinding
    private lateinit var adapter: MediaItemAdapter

    fun populateSettings() {
        val seekSteps = PlayerSettings.shortSeekSteps
        // Each getBoolean default applies only while the key has never been written, so a fresh
        // install shows auto PiP, the speed badge and all three double-tap actions on, and the
        // episode and seek buttons off.
        val autoPipEnabled = PlayerSettings.getPreferences(this).getBoolean("mobile_auto_pip_enabled", true)
        val highSpeed = PlayerSettings.getHoldSpeed(this)
        val showSpeedBadge = PlayerSettings.getPreferences(this).getBoolean("shows_speed_status_badge", true)
        val showEpisodeButtons = PlayerSettings.getPreferences(this).getBoolean("mobile_show_episode_buttons", false)
        val showSeekButtons = PlayerSettings.getPreferences(this).getBoolean("mobile_show_seek_buttons", false)
        val dtCenter = PlayerSettings.getPreferences(this).getBoolean("mobile_double_tap_center_play", true)
        val dtBackward = PlayerSettings.getPreferences(this).getBoolean("mobile_double_tap_left_backward", true)
        val dtForward = PlayerSettings.getPreferences(this).getBoolean("mobile_double_tap_right_forward", true)
        // Rewind and forward intervals are read as two separate settings, chosen by the forward
        // flag.
        val rewindSeconds = PlayerSettings.getSeekInterval(this, forward = false)
        val forwardSeconds = PlayerSettings.getSeekInterval(this, forward = true)

        // These section strings are shared by the rows below, so rows built with the same string
        // carry an equal section value.
        val playbackSection = getString(R.string.playback_section_playback)
        val speedSection = getString(R.string.playback_section_speed)
        val controlsSection = getString(R.string.playback_section_controls)
        val doubleTapSection = getString(R.string.playback_section_double_tap)

        // The toggle handler receives the current state, so it only reflects what was stored when
        // this list was built.
        val autoPipItem = SettingsItem(
            title = getString(R.string.playback_auto_pip_title),
            subtitle = getString(R.string.playback_auto_pip_summary),
            section = playbackSection,
            toggleChecked = autoPipEnabled,
            onClick = MobileAutoPipToggle(this, autoPipEnabled)
        )

        // The right-hand text is the label for the hold speed read above, so it changes only when
        // the list is rebuilt.
        val highSpeedItem = SettingsItem(
            title = getString(R.string.playback_hold_speed_title),
            rightText = PlayerSettings.getSpeedLabel(highSpeed),
            section = speedSection,
            onClick = PlaybackSpeedDialog(this, highSpeed)
        )

        val speedBadgeItem = SettingsItem(
            title = getString(R.string.playback_speed_badge_title),
            subtitle = getString(R.string.playback_speed_badge_summary),
            section = speedSection,
            toggleChecked = showSpeedBadge,
            onClick = SpeedBadgeToggle(this, showSpeedBadge)
        )

        val episodeButtonsItem = SettingsItem(
            title = getString(R.string.playback_episode_buttons_title),
            subtitle = getString(R.string.playback_episode_buttons_summary),
            section = controlsSection,
            toggleChecked = showEpisodeButtons,
            onClick = EpisodeButtonsToggle(this, showEpisodeButtons)
        )

        val seekButtonsItem = SettingsItem(
            title = getString(R.string.playback_seek_buttons_title),
            subtitle = getString(R.string.playback_seek_buttons_summary),
            section = controlsSection,
            toggleChecked = showSeekButtons,
            onClick = SeekButtonsToggle(this, showSeekButtons)
        )

        val doubleTapCenterItem = SettingsItem(
            section = doubleTapSection,
            title = getString(R.string.playback_double_tap_center),
            toggleChecked = dtCenter,
            onClick = DoubleTapCenterToggle(this, dtCenter)
        )

        val doubleTapLeftItem = SettingsItem(
            section = doubleTapSection,
            title = getString(R.string.playback_double_tap_left),
            toggleChecked = dtBackward,
            onClick = DoubleTapBackwardToggle(this, dtBackward)
        )

        val doubleTapRightItem = SettingsItem(
            section = doubleTapSection,
            title = getString(R.string.playback_double_tap_right),
            toggleChecked = dtForward,
            onClick = DoubleTapForwardToggle(this, dtForward)
        )

        // The right-hand text runs the seconds value through one format resource, the same one
        // used for the options in showChoiceDialog.
        val backwardItem = SettingsItem(
            section = doubleTapSection,
            title = getString(R.string.playback_rewind_step_title),
            rightText = getString(R.string.seconds_value, rewindSeconds),
            onClick = { PlaybackControlDisableAction(this, rewindSeconds).invoke() }
        )

        val forwardItem = SettingsItem(
            section = doubleTapSection,
            title = getString(R.string.playback_forward_step_title),
            rightText = getString(R.string.seconds_value, forwardSeconds),
            onClick = { PlaybackControlEnableAction(this, forwardSeconds).invoke() }
        )

        // List order is display order, and each call replaces the whole previous list with a newly
        // built one.
        adapter.submitList(
            listOf(
                autoPipItem,
                highSpeedItem,
                speedBadgeItem,
                episodeButtonsItem,
                seekButtonsItem,
                doubleTapCenterItem,
                doubleTapLeftItem,
                doubleTapRightItem,
                backwardItem,
                forwardItem
            )
        )
    }

    fun showChoiceDialog(defaultValue: Int, forward: Boolean) {
        val options = PlayerSettings.shortSeekSteps
        // Each option is labelled with the same seconds format used by the rows, so the labels
        // match the right-hand texts.
        val seconds = options.map { getString(R.string.seconds_value, it) }.toTypedArray()
        // indexOf gives -1 when the default is not one of the steps, and this turns it into 0. For
        // example, with steps [5, 10, 15], a default of 10 preselects index 1, while a default of
        // 7 preselects the first option.
        val checked = options.indexOf(defaultValue).coerceAtLeast(0)
        // The title resource follows the direction, matching the titles of the forward and
        // backward rows.
        val titleRes = if (forward) R.string.playback_forward_step_title else R.string.playback_rewind_step_title

        // The listener gets both the direction and the options list, so it can map the tapped
        // index back to a step value.
        val dialog = TvAlertDialogBuilder(this, R.style.ThemeOverlay_MelreLio_AlertDialog, 0)
            .setTitle(titleRes)
            .setSingleChoiceItems(seconds, checked, SeekStepDialogListener(this, forward, options))
            .setNegativeButton(R.string.dialog_close_button)
            .show()
        // The background is set after show(), and the safe call skips this step when the dialog
        // has no window.
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_playback_settings_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDanmuSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inset padding is applied to the root, the app bar and the scroll view so that content
        // clears the system bars once edge-to-edge is on.
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.playback_control_settings_title)

        // The adapter must be assigned before populateSettings runs, or submitList would touch an
        // uninitialised lateinit property.
        adapter = MediaItemAdapter(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        populateSettings()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // On first launch the list is built twice, once in onCreate and again here.
        populateSettings()
    }

    companion object {
        // Read by the row actions as a marker; the value carries no meaning.
        const val DEFAULT_INDEX = 0
    }
}
