/*
 * Hosts a PlayerController in a FrameLayout and keeps its display mode and per-selection subtitle
 * offsets in step with preferences and view state. The preferred mode is read from settings at
 * construction. applyDisplayMode combines it with the view size and the picture-in-picture flag.
 * Size changes post a relayout task instead of applying the mode at once. Subtitle offsets live in
 * preferences under position_ plus a SHA-256 key of the source and track selection;
 * refreshSubtitleOffset restores one, and setSubtitleOffset writes one. The preference listener is
 * registered only while the view is attached to a window.
 */
package com.melrelio.app.ui.player

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.RunnableDispatcher
import java.security.MessageDigest
import app.util.PlayerSettings

class PlaybackView(context: AppCompatActivity) : FrameLayout(context) {
    /**
     * Player generation recorded by the last refreshSubtitleOffset that got past its early return;
     * compared so repeated calls can be skipped.
     */
    private var lastPlayerVersion = -1L

    var preferredDisplayMode: PlayerDisplayMode
        private set
    private var pictureInPicture = false
    private val preferenceChangeListener: PlaybackPreferenceListener
    private val relayoutTask: RunnableDispatcher

    val player: PlayerController
    /**
     * Hash of the current subtitle selection, or null when neither the primary nor the secondary
     * request resolves; setSubtitleOffset persists nothing while it is null.
     */
    private var subtitleKey: String? = null
    var onSubtitleTrackPreferencesChanged: (() -> Unit)? = null

    init {
        preferredDisplayMode = PlayerDisplayMode.fromPreference(PlayerSettings.getPreferences(context).getString("display_mode", null))
        player = PlayerController(
            ContextLambda(0, context),
            ViewContextLambda(0, this, context)
        )
        preferenceChangeListener = PlaybackPreferenceListener(this, context)
        player.setSubtitleStyle(SubtitleSettings.loadSubtitleStyle(context))
        player.onTracksChanged = ViewLambda(0, this)
        // This one instance is removed and re-posted on every size change, so at most one copy is
        // pending.
        relayoutTask = RunnableDispatcher(1, this)
    }

    fun refreshSubtitleOffset() {
        val player = this.player
        val sourceKey = player.sourceKey
        val requested = player.resolveSubtitleRequest(player.engine?.currentSubtitleTrack)
        val secondary = player.resolveSubtitleRequest(player.getSecondarySubtitle())
        val placement = player.subtitleStyle.secondaryPlacement
        // The stored offset is keyed by a hash of the source and the subtitle selection.
        val key = if (requested == null && secondary == null) {
            null
        } else {
            // Labels and none/present markers keep selections apart, so a missing primary with a
            // secondary hashes differently from the reverse; placement only counts when a
            // secondary exists.
            listOf(
                "source", sourceKey,
                "primary", if (requested == null) "none" else "present", *(requested ?: emptyList()).toTypedArray(),
                "secondary", if (secondary == null) "none" else "present", *(secondary ?: emptyList()).toTypedArray(),
                "placement", if (secondary == null) "none" else placement.name
            ).joinToString("", transform = TextTransform(0)).toByteArray().let { data ->
                MessageDigest.getInstance("SHA-256").digest(data).joinToString("", transform = ByteTransform(0))
            }
        }
        // Skips when key and generation are unchanged and the player reports loaded; a new
        // generation or an unloaded player forces the offset to be reapplied.
        if (key == subtitleKey && lastPlayerVersion == player.generation && player.getSubtitlePosition().available) return
        lastPlayerVersion = player.generation
        subtitleKey = key
        val context = context
        // With no selection the offset resets to 0; otherwise the stored float, default 0, passes
        // through SubtitleSettingPolicy.offset before being applied.
        val saved = if (key == null) 0.0 else
            SubtitleSettingPolicy.offset(SubtitleSettings.getSubtitlePreferences(context).getFloat("position_$key", 0f).toDouble())
        (player.engine as? PlayerSubtitleControl)?.setSubtitleOffset(saved)
    }

    fun applyDisplayMode() {
        val requested = preferredDisplayMode.playerDisplayModeForViewport(width, height, pictureInPicture)
        // While the player's mode is locked, the computed mode is dropped and not stored for
        // later.
        if (!player.displayModeLocked) {
            player.displayMode = requested
            (player.engine as? PlayerDisplayModeControl)?.setDisplayMode(requested)
        }
    }

    /**
     * Reloads the style on attach because the listener is unregistered while detached and misses
     * changes made meanwhile.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val preferences = SubtitleSettings.getSubtitlePreferences(context)
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        val style = SubtitleSettings.loadSubtitleStyle(context)
        player.setSubtitleStyle(style)
        onSubtitleTrackPreferencesChanged?.invoke()
    }

    /**
     * Pairs with the registration in onAttachedToWindow so the listener does not stay registered
     * on a detached view.
     */
    override fun onDetachedFromWindow() {
        SubtitleSettings.getSubtitlePreferences(context)
            .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Removing before posting merges a burst of size changes into one pending relayout that
        // runs after the current layout pass.
        removeCallbacks(relayoutTask)
        post(relayoutTask)
    }

    fun setDisplayMode(mode: PlayerDisplayMode) {
        preferredDisplayMode = mode
        applyDisplayMode()
    }

    fun setPictureInPictureMode(inPip: Boolean) {
        pictureInPicture = inPip
        applyDisplayMode()
    }

    /**
     * The engine gets the new offset at once; it is persisted only when a selection key exists.
     */
    fun setSubtitleOffset(offset: Double) {
        val engine = player.engine
        if (engine is PlayerSubtitleControl) engine.setSubtitleOffset(offset)
        val context = context
        val key = subtitleKey ?: return
        val preferences = SubtitleSettings.getSubtitlePreferences(context)
        // Collects all stored offset keys before editing, so the eviction check counts the entries
        // present now.
        val positionKeys = preferences.all.keys.filterTo(ArrayList()) { it.startsWith("position_") }
        preferences.edit().apply {
            // Bound the number of stored offsets before adding a new one.
            if (positionKeys.size >= 300 && !preferences.contains("position_$key")) {
                // Evicts the first 50 keys in whatever order preferences.all yields them; e.g. 300
                // stored offsets plus a new key leaves 251.
                positionKeys.take(50).forEach { remove(it) }
            }
            putFloat("position_$key", SubtitleSettingPolicy.offset(offset).toFloat())
        }.apply()
    }
}
