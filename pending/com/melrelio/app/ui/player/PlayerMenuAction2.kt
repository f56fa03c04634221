/*
 * Every branch casts the untyped target to its own type, so a target of the wrong type throws
 * ClassCastException. The return type is Any because branch 1 yields a Boolean while the others
 * yield Unit.
 */
package com.melrelio.app.ui.player

import android.widget.Toast
import androidx.compose.foundation.ScrollState
import app.analytics.AnalyticsEvents
import app.data.store.IdlePhase
import app.analytics.StringResources.text
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Shared callback: [branch] 0 opens the player settings menu, 1 reports whether the
 * scroll state has moved, anything else cancels the running IPTV connection attempt.
 */
internal class PlayerMenuAction2(
    private val branch: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any =
        when (branch) {
            0 -> with(target as PlayerActivity) {
        val displayModeSupport = playbackView.player.engine.resolveDisplayModeSupport()
        // The display mode entry is offered only if this check passes for non-live, non-television
        // playback with the engine's reported support.
        val showDisplayModeOption = showsPlayerDisplayModeMenu(
            isLivePlayback = false,
            isTelevision = false,
            displayModeSupport = displayModeSupport,
        )
        val options = buildList<Pair<String, () -> Unit>> {
            if (showDisplayModeOption) {
                // Unless support is SUPPORTED, the label shows FIT instead of the stored
                // preference.
                val activeMode = if (displayModeSupport == PlayerDisplayModeSupport.SUPPORTED) {
                    playbackView.preferredDisplayMode
                } else {
                    PlayerDisplayMode.FIT
                }
                add(
                    text(R.string.display_mode_action) + " · " +
                        text(activeMode.labelResource) to ::showDisplayModeSelection,
                )
            }
            add(text(R.string.track_menu_speed) to { showSpeedSelection() })
            // An ISO source forces MPV over any explicit or preferred engine choice.
            val player = viewModel.playback
            // Otherwise the requested kind wins, then the current engine kind, then the default.
            // With no playback the label gets no engine suffix.
            val engineKind = when {
                player == null -> null
                player.isIsoSource -> PlayerEngineKind.MPV
                else -> player.requestedEngineKind ?: player.engineKind ?: player.defaultEngineKind()
            }
            add(
                (text(R.string.track_menu_engine) + engineKind
                    ?.let { " · ${playerEngineName(it)}" }.orEmpty()) to ::showEngineSelection,
            )
        }
        val popup = createOptionsDialog(
            this,
            text(R.string.player_reaction_settings),
            ArrayList(options.map { it.first }),
            optionIcons = if (showDisplayModeOption) {
                // Only index 0, the display mode entry, gets an icon. For example, three options
                // give [ic_player_video_mode, 0, 0].
                List(options.size) { index -> if (index == 0) R.drawable.ic_player_video_mode else 0 }
            } else {
                emptyList()
            },
            onSelect = { index -> options[index].second() },
        )
        showOverlay(popup)
        AnalyticsEvents.trackPanelView("settings")
        Unit
    }

            1 -> with(target as ScrollState) { value > 0 }
            else -> with(target as IptvEditActivity) {
            val current = phase
            // When the phase is not active, nothing is cancelled and no toast is shown.
            if (current.isActive) {
                job?.cancel()
                setPhase(IdlePhase.INSTANCE)
                Toast.makeText(this, R.string.connection_cancelled, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        }
}
