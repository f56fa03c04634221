/*
 * Hosts a PlayerController and keeps the engine in line with the view. Display mode is resolved
 * from the saved preference, the view's size and picture-in-picture state. Subtitle offsets are
 * saved per subtitle state, keyed by a SHA-256 hash of the current track description.
 * applySubtitleOffset sets that key, and setSubtitleOffset saves under it. While the view is
 * attached, it listens for subtitle preference changes. Size changes post a relayout task.
 */
package com.melrelio.app.ui.player

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.background.DeferredTaskRunnable
import app.util.PlayerSettings
import app.ui.compose.SwitchableSupplier
import java.security.MessageDigest

class PlayerOverlayView(context: AppCompatActivity) : FrameLayout(context) {
    val player: PlayerController
    private val preferenceListener = PlayerPreferenceListener(this, context)
    private val relayoutRunnable = DeferredTaskRunnable(2, this)
    /**
     * Holds the hash of the current subtitle track set, or null when no track resolves. Without a
     * key, setSubtitleOffset applies the offset to the engine but does not save it.
     */
    private var subtitleStateKey: String? = null
    /**
     * Starts at -1, so the first check against the controller's generation differs unless that
     * generation is also -1.
     */
    private var lastPlayerVersion = -1L
    private var pictureInPicture = false

    var preferredDisplayMode = PlayerDisplayMode.fromPreference(PlayerSettings.getPreferences(context).getString("display_mode", null))
        private set

    var onSubtitleTrackPreferencesChanged: (() -> Unit)? = null

    init {
        player = PlayerController(SwitchableSupplier(1, context), EngineViewInstaller(0, this, context))
        player.setSubtitleStyle(SubtitleSettings.loadSubtitleStyle(context))
        player.onTracksChanged = { ReloadAction(this).invoke() }
    }

    fun setDisplayMode(mode: PlayerDisplayMode) {
        preferredDisplayMode = mode
        applyDisplayMode()
    }

    fun setPictureInPictureMode(enabled: Boolean) {
        pictureInPicture = enabled
        applyDisplayMode()
    }

    fun setSubtitleOffset(offsetSeconds: Double) {
        val activeEngine = player.engine
        (activeEngine as? PlayerSubtitleControl)?.setSubtitleOffset(offsetSeconds)
        val key = subtitleStateKey ?: return
        val prefs = SubtitleSettings.getSubtitlePreferences(context)
        val existingOffsetKeys = prefs.all.keys.filter { it.startsWith("position_") }
        prefs.edit().apply {
            // With 300 or more saved offsets and a new key, the first 50 keys, in the order the
            // preferences map returns them, are removed before the new value is written.
            if (existingOffsetKeys.size >= 300 && !prefs.contains("position_$key")) {
                existingOffsetKeys.take(50).forEach { remove(it) }
            }
            // The offset goes through SubtitleSettingPolicy.offset before it is stored, and again
            // when it is read back.
            putFloat("position_$key", SubtitleSettingPolicy.offset(offsetSeconds).toFloat()).apply()
        }
    }

    fun applySubtitleOffset() {
        val current = player
        val selectedPrimary = current.sourceKey
        val engineSubtitleTrack = current.engine?.currentSubtitleTrack
        val primaryTrack = current.resolveSubtitleRequest(engineSubtitleTrack)
        val secondaryTrack = current.resolveSubtitleRequest(current.getSecondarySubtitle())
        val visibleTracks = current.subtitleStyle.secondaryPlacement
        // The description uses fixed labels in a fixed order. Placement counts only when a
        // secondary track exists, so changing placement without one keeps the same key.
        val trackSet = if (primaryTrack != null || secondaryTrack != null) {
            listOf(
                "source",
                selectedPrimary,
                "primary",
                if (primaryTrack == null) "none" else "present",
            ) + (primaryTrack ?: emptyList<String>()) + listOf(
                "secondary",
                if (secondaryTrack == null) "none" else "present",
            ) + (secondaryTrack ?: emptyList<String>()) + listOf(
                "placement",
                if (secondaryTrack == null) "none" else visibleTracks.name,
            )
        } else {
            null
        }
        // Each part gets a length prefix before joining, so parts "ab","c" give "2:ab1:c" and
        // parts "a","bc" give "1:a2:bc". They cannot collide. The digest becomes 64 lowercase hex
        // characters.
        val stateKey = trackSet?.joinToString("") { "${it.length}:$it" }?.let { encoded ->
            MessageDigest.getInstance("SHA-256")
                .digest(encoded.toByteArray(Charsets.UTF_8))
                .joinToString("") { byte -> "%02x".format(byte) }
        }
        // The offset is applied again when the track key changes, when the controller's generation
        // changes, or while the engine reports no subtitle position.
        if (stateKey != subtitleStateKey || lastPlayerVersion != current.generation || !current.getSubtitlePosition().available) {
            lastPlayerVersion = current.generation
            subtitleStateKey = stateKey
            // With no key or no saved value, the offset is 0 seconds.
            val offset = stateKey?.let {
                SubtitleSettingPolicy.offset(SubtitleSettings.getSubtitlePreferences(context).getFloat("position_$it", 0f).toDouble())
            } ?: 0.0
            (current.engine as? PlayerSubtitleControl)?.setSubtitleOffset(offset)
        }
    }

    fun applyDisplayMode() {
        val resolved = playerDisplayModeForViewport(
            preferredDisplayMode,
            width,
            height,
            pictureInPicture,
        )
        val current = player
        // A released session keeps its current display mode and the resolved mode is dropped.
        if (!current.released) {
            current.displayMode = resolved
            (current.engine as? PlayerDisplayModeControl)?.setDisplayMode(resolved)
        }
    }

    /** Moves the saved subtitle size by steps of the size policy, saves it and applies it. */
    fun adjustFontSize(steps: Int) {
        val style = SubtitleSettings.loadSubtitleStyle(context)
        val updated = style.copy(size = SubtitleSettingPolicy.stepSize(style.size, steps))
        SubtitleSettings.saveSubtitleStyle(context, updated)
        player.setSubtitleStyle(updated)
    }

    /**
     * The style is reloaded on attach because preferences may have changed while the view was
     * detached. Track listeners are then notified.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SubtitleSettings.getSubtitlePreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
        val style = SubtitleSettings.loadSubtitleStyle(context)
        player.setSubtitleStyle(style)
        onSubtitleTrackPreferencesChanged?.invoke()
    }

    override fun onDetachedFromWindow() {
        // The listener is unregistered before super runs, which mirrors how onAttachedToWindow
        // registers it.
        SubtitleSettings.getSubtitlePreferences(context).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Removing the runnable before posting it means a burst of size changes runs one pending
        // relayout, not one for each change.
        removeCallbacks(relayoutRunnable)
        post(relayoutRunnable)
    }

}
