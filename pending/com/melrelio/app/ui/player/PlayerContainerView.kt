/*
 * Subtitle offsets are stored under a key derived from the current source, the primary and
 * secondary subtitle requests and, when a secondary exists, its placement. refreshSubtitleOffset
 * recomputes that key on track changes and on "position_" preference changes, then pushes the
 * stored offset to the engine. setSubtitleOffset writes back under the last computed key. The
 * preference listener is registered only while the view is attached. Display mode requests, size
 * changes and picture-in-picture changes all end in applyDisplayMode, which sets FIT.
 */
package com.melrelio.app.ui.player

import android.content.SharedPreferences
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.util.PlayerSettings
import java.security.MessageDigest

/**
 * Frame layout that owns the player controller and keeps its display mode
 * and per-subtitle offsets in step with the stored preferences.
 */
internal class PlayerContainerView(
    context: AppCompatActivity
) : FrameLayout(context) {
    /** Read from preferences; the player itself is always shown fitted. */
    var preferredDisplayMode: PlayerDisplayMode = PlayerDisplayMode.fromPreference(
        PlayerSettings.getPreferences(context).getString("display_mode", null)
    )
        private set

    val player = PlayerController({ context }) { return@PlayerController }

    var onSubtitleTrackPreferencesChanged: (() -> Unit)? = null
    /**
     * Hex key from the last refresh, or null when neither subtitle request resolves; while null,
     * setSubtitleOffset persists nothing.
     */
    private var subtitleSourceKey: String? = null
    /**
     * Starting at -1 makes the first refresh see a changed revision unless player.generation is
     * itself -1.
     */
    private var lastSubtitleRevision = -1L
    /**
     * "position_" keys re-read the offset, "sub_" keys reload the style and notify, and other keys
     * are ignored; writes from setSubtitleOffset also arrive here while attached.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key?.startsWith("position_") == true) {
            refreshSubtitleOffset()
        } else if (key?.startsWith("sub_") == true) {
            player.setSubtitleStyle(SubtitleSettings.loadSubtitleStyle(context))
            onSubtitleTrackPreferencesChanged?.invoke()
        }
    }
    /**
     * One shared instance lets onSizeChanged cancel a pending run, so a burst of size changes
     * produces a single applyDisplayMode.
     */
    private val sizeChangedRunnable = Runnable { applyDisplayMode() }

    private fun refreshSubtitleOffset() {
        val source = player.sourceKey
        val primary = player.resolveSubtitleRequest(player.engine?.currentSubtitleTrack)
        val secondary = player.resolveSubtitleRequest(player.getSecondarySubtitle())
        val placement = player.subtitleStyle.secondaryPlacement
        // Subtitle key: SHA-256 over the source and the primary and secondary subtitle captures.
        val sourceKey = if (primary == null && secondary == null) {
            null
        } else {
            // The "none"/"present" markers tell a missing request apart from an empty one.
            val parts = listOf("source", source, "primary", if (primary == null) "none" else "present") +
                (primary ?: emptyList()) +
                listOf("secondary", if (secondary == null) "none" else "present") +
                (secondary ?: emptyList()) +
                listOf("placement", if (secondary != null) placement.name else "none")
            // Each part is written as length, colon, text, so ("ab","c") hashes "2:ab1:c" and
            // ("a","bc") hashes "1:a2:bc", which keeps different splits distinct.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(parts.joinToString("") { "${it.length}:$it" }.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, giving a 64-character key.
            digest.joinToString("") { "%02x".format(it) }
        }
        // The offset is reapplied only when the key or player generation changed, or when the
        // position reports unavailable.
        if (sourceKey != subtitleSourceKey || lastSubtitleRevision != player.generation || !player.getSubtitlePosition().available) {
            lastSubtitleRevision = player.generation
            subtitleSourceKey = sourceKey
            // A missing stored value reads as 0f and passes through the policy; a null key gives
            // 0.0 directly.
            val offset = sourceKey?.let {
                SubtitleSettingPolicy.offset(
                    SubtitleSettings.getSubtitlePreferences(context).getFloat(
                        "position_$it",
                        0f
                    ).toDouble()
                )
            } ?: 0.0
            (player.engine as? PlayerSubtitleControl)?.setSubtitleOffset(offset)
        }
    }

    private fun applyDisplayMode() {
        if (player.released) return
        player.displayMode = PlayerDisplayMode.FIT
        (player.engine as? PlayerDisplayModeControl)?.setDisplayMode(PlayerDisplayMode.FIT)
    }

    /**
     * Tracks-changed callbacks drive refreshSubtitleOffset from construction onward.
     */
    init {
        player.setSubtitleStyle(SubtitleSettings.loadSubtitleStyle(context))
        player.onTracksChanged = { refreshSubtitleOffset() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SubtitleSettings.getSubtitlePreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
        // The style is reloaded because preferences may have changed while no listener was
        // registered.
        player.setSubtitleStyle(SubtitleSettings.loadSubtitleStyle(context))
        onSubtitleTrackPreferencesChanged?.invoke()
    }

    override fun onDetachedFromWindow() {
        SubtitleSettings.getSubtitlePreferences(context).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        removeCallbacks(sizeChangedRunnable)
        post(sizeChangedRunnable)
    }

    fun setDisplayMode(mode: PlayerDisplayMode) {
        preferredDisplayMode = mode
        applyDisplayMode()
    }

    /**
     * The flag is not used; the result is always FIT.
     */
    fun setPictureInPictureMode(isInPictureInPicture: Boolean) = applyDisplayMode()

    /** Applies the subtitle offset and stores it under the current subtitle key. */
    fun setSubtitleOffset(offset: Double) {
        (player.engine as? PlayerSubtitleControl)?.setSubtitleOffset(offset)
        val sourceKey = subtitleSourceKey ?: return
        val prefs = SubtitleSettings.getSubtitlePreferences(context)
        // This snapshot lists every stored offset key; which 50 get removed follows the iteration
        // order of the map from getAll.
        val existing = prefs.all.keys.filterTo(mutableListOf()) {
            it.startsWith("position_")
        }
        prefs.edit().apply {
            // Once 300 offsets are stored and this key is new, drop 50 of them.
            if (existing.size >= 300 && !prefs.contains("position_$sourceKey")) {
                // With 300 stored offsets and a new key, 50 are removed and one is added, leaving
                // 251.
                existing.take(50).forEach { remove(it) }
            }
            // The value passes through the policy before it is narrowed to Float.
            putFloat(
                "position_$sourceKey",
                SubtitleSettingPolicy.offset(offset).toFloat()
            )
        }.apply()
    }
}
