/*
 * Builds a title-less dialog with a transparent background that shows one menu of clickable text
 * rows at a time: the track list, secondary-subtitle choice, size and style settings, and the
 * background and ASS style pickers. Every navigation throws away the layout and rebuilds it from
 * currentMenu and the stored subtitle style. pushMenu saves the menu being left on menuStack, and
 * onBackPressed pops it, falling back to normal dialog back handling once the stack is empty. Row
 * actions call into the playback handle, the track callback or the style object.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.melrelio.app.R
import kotlin.collections.ArrayDeque
import kotlin.math.min
import app.support.SupportUtils
import app.text.SpanJoiner

class SubtitleSettingsDialog(
    context: Context,
    private val tracks: List<PlayerSubtitleTrack>,
    private val currentTrack: PlayerSubtitleTrack?,
    @JvmField val playback: PlayerOverlayView,
    private val openPosition: () -> Unit,
    @JvmField val openDelay: () -> Unit,
    @JvmField val onTrackSelected: (PlayerSubtitleTrack) -> Unit,
) : Dialog(context) {
    /**
     * Each entry holds the menu that was left and selectedIndex at that moment; only the menu name
     * is read back when popping.
     */
    private val menuStack = ArrayDeque<Pair<String, Int>>()
    /**
     * Starts at the track list, which is the one menu built without a back row.
     */
    private var currentMenu = "tracks"
    private var selectedIndex = 0

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rebuildMenu()
    }

    /**
     * Truncates toward zero; e.g. 48 dp at density 2.75 gives 132 px.
     */
    private fun dpToPx(i: Int): Int =
        (i * context.resources.displayMetrics.density).toInt()

    private fun pushMenu(menu: String) {
        menuStack.addLast(currentMenu to selectedIndex)
        currentMenu = menu
        rebuildMenu()
    }

    // First view increases the subtitle size, second one decreases it.
    fun updateTextViewStates(list: ArrayList<TextView>) {
        // Re-reads the style so the states reflect the size after the adjustment just made; size
        // 80 disables the first view, size 30 the second.
        val size = SubtitleSettings.loadSubtitleStyle(context).size
        val hasFocus = list.firstOrNull { it.hasFocus() }
        list.forEachIndexed { i, view ->
            view.apply {
                isEnabled = if (i == 0) size < 80 else size > 30
                alpha = if (isEnabled) 1.0F else 0.35F
            }
        }
    }

    /**
     * Runs the action when ok is true; otherwise it shows a long toast whose text depends on
     * whether the player reports subtitle settings as available.
     */
    private fun runIfAvailable(ok: Boolean, action: () -> Unit) {
        if (ok) {
            action()
            return
        }
        Toast.makeText(
            context,
            if (playback.player.getSubtitleCapabilities().settingsAvailable) R.string.danmu_ass_subtitle_settings_begin_playing
            else R.string.danmu_ass_subtitle_available_local_only,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Creates one row, records it in list (later used to size the window) and appends it to
     * layout; disabled rows are dimmed to 35% alpha. The row is returned so callers can keep a
     * handle on it.
     */
    private fun addOption(
        list: ArrayList<TextView>,
        layout: LinearLayout,
        s: String,
        selected: Boolean = false,
        enabled: Boolean = true,
        action: () -> Unit,
    ): TextView =
        TextView(context).apply {
            text = s
            textSize = 15.0F
            gravity = Gravity.CENTER_VERTICAL
            isSelected = selected
            isEnabled = enabled
            alpha = if (enabled) 1.0F else 0.35F
            setTextColor(context.getColor(R.color.app_background_dark))
            setOnClickListener { action() }
            list.add(this)
            layout.addView(this)
        }

    /**
     * Adds a full-width (-1 is MATCH_PARENT), one-dp line; dividers never enter the row list, so
     * they do not count toward the window height.
     */
    private fun addDivider(layout: LinearLayout) {
        val view = View(context)
        view.setBackgroundColor(654311423)
        layout.addView(
            view,
            LinearLayout.LayoutParams(-1, dpToPx(1))
        )
    }

    /**
     * Recreates the whole content view for currentMenu, so each call reflects the latest style and
     * player state.
     */
    fun rebuildMenu() {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val list = ArrayList<TextView>()
        // Holds only the size-increase and size-decrease rows, in that order, as
        // updateTextViewStates expects.
        val testAlphaViews = ArrayList<TextView>()
        // Every submenu opens with a back row calling onBackPressed; background and ass use one
        // label, the other submenus another.
        if (currentMenu != "tracks") {
            val label =
                if (listOf("background", "ass")
                        .contains(currentMenu)
                ) {
                    R.string.danmu_back
                } else {
                    R.string.danmu_ass_subtitle_settings
                }
            addOption(list, layout, "‹  " + context.getString(label)) {
                onBackPressed()
            }
        }
        // Read once per rebuild; the selection marks below come from this snapshot.
        val style = SubtitleSettings.loadSubtitleStyle(context)
        when (currentMenu) {
            "background" -> {
                // Label i maps to SubtitleBackground.entries[i], so the label list and the enum must
                // share order and length.
                SupportUtils.getSecondaryLabels(context).forEachIndexed { i, s ->
                    addOption(list, layout, s, i == style.background.ordinal) {
                        SubtitleSettings.saveSubtitleStyle(context, style.copy(background = SubtitleBackground.entries[i]))
                        rebuildMenu()
                    }
                }
            }
            "tracks" -> {
                addOption(
                    list,
                    layout,
                    SpanJoiner.join(context.getString(R.string.danmu_back), "  ›")
                ) { pushMenu("settings") }
                addDivider(layout)
                // Keeps the first track per id, with DISABLED placed first, so any listed track
                // sharing DISABLED's id or an earlier track's id is dropped.
                val list2 = ArrayList<PlayerSubtitleTrack>()
                val iterable = listOf(PlayerSubtitleTrack.DISABLED) + tracks
                val seen = HashSet<String?>()
                for (track in iterable) {
                    if (seen.add(track.id)) {
                        list2.add(track)
                    }
                }
                for (track in list2) {
                    // With no current track, the DISABLED row is the one marked selected.
                    val track7 = currentTrack?.id ?: PlayerSubtitleTrack.DISABLED.id
                    addOption(
                        list, layout,
                        track.displayName,
                        track.id == track7
                    ) { onTrackSelected(track) }
                }
                // The secondary-subtitle entry appears only when the style has it enabled.
                if (style.secondaryEnabled) {
                    addDivider(layout)
                    addOption(
                        list,
                        layout,
                        SpanJoiner.join(context.getString(R.string.danmu_section_title_current_settings), "  ›")
                    ) { pushMenu("secondary") }
                }
            }
            "secondary" -> {
                val string = context.getString(R.string.translation_source_official_user_only_tooltip)
                // This first row clears the secondary subtitle and is marked when none is set.
                addOption(list, layout, string, playback.player.getSecondarySubtitle() == null) {
                    playback.player.selectSubtitle(null, true)
                }
                val list4 = ArrayList<PlayerSubtitleTrack>()
                for (track in tracks) {
                    // Candidates exclude the disabled entry, the current primary track and any
                    // track with a providerTrackId.
                    if (track.id != "disabled" && track.id != currentTrack?.id && track.providerTrackId == null
                    ) {
                        list4.add(track)
                    }
                }
                for (track in list4) {
                    addOption(
                        list, layout,
                        track.displayName,
                        track.id == playback.player.getSecondarySubtitle()?.id
                    ) { playback.player.selectSubtitle(track, true) }
                }
            }
            "ass" -> {
                // Label i maps to AssSubtitleStyle.entries[i]; the label list and the enum must line up.
                SupportUtils.getPrimaryLabels(context).forEachIndexed { i, s ->
                    addOption(list, layout, s, i == style.assStyle.ordinal) {
                        SubtitleSettings.saveSubtitleStyle(context, style.copy(assStyle = AssSubtitleStyle.entries[i]))
                        rebuildMenu()
                    }
                }
            }
            "settings" -> {
                addOption(
                    list,
                    layout,
                    SpanJoiner.join(
                        context.getString(R.string.close_hint_content_label_close_tooltip_text), "  ›"
                    )
                ) { pushMenu("settings") }
                addDivider(layout)
                val string2 = context.getString(R.string.close_player)
                // Enabled only below size 80; after adjusting, both size rows are refreshed in
                // place instead of rebuilding the menu.
                testAlphaViews.add(
                    addOption(
                        list,
                        layout,
                        string2,
                        enabled = style.size < 80
                    ) {
                        runIfAvailable(true) { playback.adjustFontSize(1) }
                        updateTextViewStates(testAlphaViews)
                    })
                val string3 = context.getString(R.string.danmu_left_card_name_pick_tree_node_click_and_as_newest_item)
                testAlphaViews.add(
                    addOption(
                        list,
                        layout,
                        string3,
                        enabled = style.size > 30
                    ) {
                        // Enabled only above size 30, which keeps the size within 30 to 80 from
                        // both sides.
                        runIfAvailable(true) { playback.adjustFontSize(-1) }
                        updateTextViewStates(testAlphaViews)
                    })
                addDivider(layout)
                // The position and delay pages open the dialogs this one was handed.
                addOption(list, layout, SpanJoiner.join(context.getString(R.string.player_subtitle_position), "  ›")) { openPosition() }
                addOption(list, layout, SpanJoiner.join(context.getString(R.string.player_subtitle_delay), "  ›")) { DelayMenuAction(0, this@SubtitleSettingsDialog).invoke() }
                addDivider(layout)
                addOption(list, layout, SpanJoiner.join(context.getString(R.string.audio_decode_mode_tooltip_text), "  ›")) {
                    pushMenu(
                        "background"
                    )
                }
                addDivider(layout)
                val releaseSubtitle = context.getString(R.string.tv_done)
                // The label shows the current background choice by indexing the label list with
                // the enum ordinal.
                addOption(
                    list,
                    layout,
                    releaseSubtitle + " · " + SupportUtils.getSecondaryLabels(context)[style.background.ordinal] + "  ›"
                ) { pushMenu("background") }
                val defaultSubtitleLang = context.getString(R.string.height_label_placeholder_text)
                addOption(
                    list,
                    layout,
                    defaultSubtitleLang + " · " + SupportUtils.getPrimaryLabels(context)[style.assStyle.ordinal] + "  ›"
                ) { pushMenu("ass") }
            }
        }
        // The title and buttons are attached after the content view is set, since both helpers
        // receive the new layout.
        setContentView(layout)
        val string2 = context.getString(R.string.danmu_ass_subtitle_settings)
        setDialogTitle(this, string2, layout)
        wrapInScrollCard(this, layout)
        // Sizing runs only while showing, so the rebuild from init keeps the default size. Height
        // is 48 dp per row plus 24 dp, capped at screen height minus 48 dp; e.g. 8 rows give 408
        // dp.
        if (isShowing) {
            val heightPixels = context.resources.displayMetrics.heightPixels
            window?.let { win ->
                win.setLayout(
                    dpToPx(280),
                    min(
                        dpToPx(48) * list.size + dpToPx(24),
                        heightPixels - dpToPx(48)
                    )
                )
            }
        }
    }

    /**
     * Pops one level when history exists; selectedIndex is not restored from the popped entry.
     */
    override fun onBackPressed() {
        if (menuStack.isEmpty()) {
            super.onBackPressed()
            return
        }
        val previous = menuStack.removeLastOrNull() ?: return
        currentMenu = previous.first
        rebuildMenu()
    }
}
