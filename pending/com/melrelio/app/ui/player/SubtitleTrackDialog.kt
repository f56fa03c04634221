/*
 * Shows a multi-page dialog for choosing subtitle tracks and style, rebuilding its whole view tree
 * whenever the page changes. The page is a string key; navigateTo pushes the current one onto
 * backStack and onBackPressed pops it, closing the dialog only when the stack is empty. Each page
 * reads the saved style, adds rows through addOption and sends choices to the overlay view, the
 * player, the track listener or the two external actions.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.player.SubtitleStyleOptions
import com.melrelio.app.ui.player.TrackSelectionListener

internal class SubtitleTrackDialog(
    context: Context,
    private val subtitleTracks: List<PlayerSubtitleTrack>,
    private val selectedTrack: PlayerSubtitleTrack?,
    private val playback: PlayerOverlayView,
    private val openPosition: ActivityAction,
    private val openDelay: PlayerDialogAction,
    private val onTrackSelected: TrackSelectionListener
) : Dialog(context) {

    /**
     * Page key: tracks, secondary, settings, background or ass; any other value renders only the
     * back row.
     */
    private var page = "tracks"
    /**
     * Pairs of page key and scroll position saved by navigateTo; only the page key is read back on
     * return.
     */
    private val backStack = ArrayDeque<Pair<String, Int>>()
    private var scrollPosition = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        buildContent()
    }

    /**
     * Truncates toward zero: 15 dp at density 2.75 is 41.25, giving 41 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    private fun navigateTo(newPage: String) {
        backStack.addLast(page to scrollPosition)
        page = newPage
        buildContent()
    }

    /**
     * Each call builds a fresh container and option list, so views from the previous page are
     * discarded.
     */
    private fun buildContent() {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL

        val options = ArrayList<TextView>()
        val sizeButtons = ArrayList<TextView>()

        fun addOption(
            text: String,
            checked: Boolean = false,
            enabled: Boolean = true,
            action: () -> Unit
        ): TextView = container.addOption(options, text, checked, enabled, action)

        // Every page but tracks starts with a back row, labelled with the styles title on
        // background and ass and with the settings title elsewhere.
        if (page != "tracks") addOption("‹  ${context.getString(if (page in listOf("background", "ass")) R.string.player_subtitle_styles else R.string.player_subtitle_settings)}") { onBackPressed() }

        val style = SubtitleSettings.loadSubtitleStyle(context)

        when (page) {
            "tracks" -> {
                addOption("${context.getString(R.string.player_subtitle_styles)}  ›") { navigateTo("settings") }
                container.addDivider()
                // The disabled entry is listed first; distinctBy keeps the first track per id, so
                // a passed-in track sharing its id is dropped.
                val tracks = sequenceOf(PlayerSubtitleTrack.DISABLED).plus(subtitleTracks).distinctBy { it.id }
                tracks.forEach { track ->
                    addOption(
                        text = track.displayName,
                        checked = track.id == (selectedTrack?.id ?: PlayerSubtitleTrack.DISABLED.id)
                    ) {
                        onTrackSelected.invoke(track)
                    }
                }
                // The secondary layer page is reachable only when the saved style enables it.
                if (style.secondaryEnabled) {
                    container.addDivider()
                    addOption("${context.getString(R.string.player_subtitle_layer_settings)}  ›") { navigateTo("secondary") }
                }
            }

            "secondary" -> {
                val disabledTrack = context.getString(R.string.player_track_disabled)
                // Checked when no secondary subtitle is set; clicking it passes null with the true
                // flag to clear that layer.
                addOption(
                    text = disabledTrack,
                    checked = playback.player.getSecondarySubtitle() == null
                ) {
                    playback.player.selectSubtitle(null, true)
                }
                // Candidates exclude the disabled entry, the current primary track and any track
                // carrying a providerTrackId.
                subtitleTracks
                    .filter { it.id != "disabled" && it.id != selectedTrack?.id && it.providerTrackId == null }
                    .forEach { track ->
                        addOption(
                            text = track.displayName,
                            checked = track.id == playback.player.getSecondarySubtitle()?.id
                        ) {
                            playback.player.selectSubtitle(track, true)
                        }
                    }
            }

            "settings" -> {
                // The dialog is dismissed before the check, so the external action or the toast
                // appears without it.
                addOption("${context.getString(R.string.player_subtitle_stream_settings)}  ›") {
                    dismiss()
                    runOrShowToast(playback.player.getSubtitleCapabilities().settingsAvailable) {
                        openPosition()
                    }
                }
                container.addDivider()
                // Both size rows are collected so a click can refresh them together; index 0 is
                // increase and index 1 is decrease.
                sizeButtons += addOption(
                    text = context.getString(R.string.player_subtitle_size_increase),
                    enabled = style.size < 80
                ) {
                    // Steps are 4; increase stays enabled only below 80 and decrease only above
                    // 30, so from 76 one increase reaches 80 and disables this row on refresh.
                    playback.adjustSubtitleSize(4)
                    sizeButtons.updateSizeButtons()
                }
                sizeButtons += addOption(
                    text = context.getString(R.string.player_subtitle_size_decrease),
                    enabled = style.size > 30
                ) {
                    playback.adjustSubtitleSize(-4)
                    sizeButtons.updateSizeButtons()
                }
                container.addDivider()
                addOption("${context.getString(R.string.player_subtitle_delay_time)}  ›") {
                    dismiss()
                    runOrShowToast(playback.player.getSubtitleCapabilities().delay) {
                        openDelay()
                    }
                }
                container.addDivider()
                // Labels are indexed by enum ordinal, so each label list must follow the
                // declaration order of SubtitleBackground or AssSubtitleStyle.
                val labels = SubtitleStyleOptions.getSortModeLabels(context)
                addOption("${context.getString(R.string.player_subtitle_background_mode)} · ${labels[style.background.ordinal]}  ›") { navigateTo("background") }
                val assLabels = SubtitleStyleOptions.getScanModeLabels(context)
                addOption("${context.getString(R.string.player_subtitle_ass_style)} · ${assLabels[style.assStyle.ordinal]}  ›") { navigateTo("ass") }
            }

            "background" -> {
                SubtitleStyleOptions.getSortModeLabels(context).forEachIndexed { index, label ->
                    addOption(label, checked = index == style.background.ordinal) {
                        // The row index maps back to the enum entry at the same position, and only
                        // that field of the saved style is replaced.
                        playback.updateSubtitleStyle(style.copy(background = SubtitleBackground.entries[index]))
                    }
                }
            }

            "ass" -> {
                SubtitleStyleOptions.getScanModeLabels(context).forEachIndexed { index, label ->
                    addOption(label, checked = index == style.assStyle.ordinal) {
                        playback.updateSubtitleStyle(style.copy(assStyle = AssSubtitleStyle.entries[index]))
                    }
                }
            }
        }

        setContentView(container)
        setDialogTitle(this, context.getString(R.string.player_subtitle_settings), container)
        wrapInScrollCard(this, container)
        // During the first build from init the dialog is not yet showing, so the window keeps its
        // default size until a later rebuild.
        if (isShowing) {
            val screenHeight = context.resources.displayMetrics.heightPixels
            window?.let { popupWindow ->
                val width = dpToPx(280)
                // Height is 24 dp plus 48 dp per option, capped at screen height minus 48 dp; five
                // options give 264 dp.
                val height = dpToPx(24) + (options.size * dpToPx(48))
                popupWindow.setLayout(width, height.coerceAtMost(screenHeight - dpToPx(48)))
            }
        }
    }

    /**
     * Re-reads the saved size and applies the same bounds and dimming as addOption, relying on the
     * increase row being first.
     */
    fun ArrayList<TextView>.updateSizeButtons() {
        val style = SubtitleSettings.loadSubtitleStyle(context)
        val focus = firstOrNull { it.hasFocus() }
        mapIndexed { index, button -> index to button }.forEach { (index, button) ->
            button.isEnabled = if (index == 0) style.size < 80 else style.size > 30
            button.alpha = if (button.isEnabled) 1f else 0.35f
        }
    }

    /**
     * A one-dp translucent white line separating groups of rows.
     */
    private fun LinearLayout.addDivider() {
        addView(
            View(context).apply { setBackgroundColor(0x26FFFFFF) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1))
        )
    }

    /**
     * When condition is false a long toast is shown, its message chosen by whether subtitle
     * settings are available.
     */
    private inline fun runOrShowToast(condition: Boolean, action: () -> Unit) {
        if (condition) action.invoke() else Toast.makeText(
            context,
            if (playback.player.getSubtitleCapabilities().settingsAvailable) R.string.player_action_unavailable else R.string.player_settings_unavailable,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Creates a row, appends it to options for the height calculation and adds it to this layout;
     * checked sets the selected state and disabled rows are dimmed to 35 percent alpha.
     */
    private fun LinearLayout.addOption(
        options: ArrayList<TextView>,
        text: String,
        checked: Boolean = false,
        enabled: Boolean = true,
        action: () -> Unit
    ): TextView {
        val option = TextView(context).apply {
            this.text = text
            textSize = 15f
            gravity = Gravity.CENTER_VERTICAL
            isSelected = checked
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.35f
            setTextColor(context.getColor(R.color.text_primary))
            // Before running the action, focus moves to the option at index scrollPosition + 2 if
            // one exists.
            setOnClickListener {
                if (scrollPosition + 2 < options.size) {
                    options[scrollPosition + 2].requestFocus()
                }
                action()
            }
        }
        options += option
        addView(option)
        return option
    }

    /**
     * Pops one page and rebuilds; with an empty stack the default back handling closes the dialog.
     */
    override fun onBackPressed() {
        if (backStack.isEmpty()) {
            super.onBackPressed()
        } else {
            val (previousPage, _) = backStack.removeLastOrNull() ?: return
            page = previousPage
            buildContent()
        }
    }
}
