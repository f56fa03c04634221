/*
 * Switches playback to a requested engine. It works out a resume position, refuses released
 * players and non-MPV requests for ISO sources, saves the choice to preferences, and restarts
 * playback only when the engine changes or the last attempt failed. A true result means the
 * request was accepted, even when nothing restarts; false means there is no player or activity, or
 * the request was refused.
 */
package com.melrelio.app.ui.player

import app.util.PlaybackEngine
import app.util.PlayerSettings

class EngineSwitchHandler(
    private val viewModel: PlayerViewModel,
) : (PlayerEngineKind) -> Boolean {
    override fun invoke(requestedEngine: PlayerEngineKind): Boolean {
        val player = viewModel.playback ?: return false
        val activity = viewModel.activity ?: return false
        // Resume from the live engine position when it is usable, else from the last known one.
        val source =
            player.source?.let { currentSource ->
                val startPosition =
                    if (player.playIntent && player.state.phase != PlaybackPhase.FAILED) {
                        // Example: playing at 12.5 s resumes at 12.5; a NaN or negative engine
                        // position falls back to the view model's position.
                        player.engine?.currentPosition?.takeIf { it.isFinite() && it >= 0.0 }
                            ?: viewModel.currentPosition()
                    } else {
                        viewModel.currentPosition()
                    }
                currentSource.copy(startPosition = startPosition)
            }
        val engineForIsoSource = player.isIsoSource
        val currentEngine =
            when {
                // ISO sources always count as MPV here, whatever engine was stored as requested.
                engineForIsoSource -> PlayerEngineKind.MPV
                else ->
                    player.requestedEngineKind
                        ?: player.engineKind
                        ?: player.defaultEngineKind()
            }
        viewModel.sessionLogger.log(
            "engine_switch",
            "from=$currentEngine to=$requestedEngine has_source=${source != null} phase=${player.state.phase}",
        )
        // A failed phase forces a restart even when the same engine is requested again.
        val engineChanged = requestedEngine != player.engineKind || player.state.phase == PlaybackPhase.FAILED
        // The refusal comes after the first log entry but before anything is stored or restarted.
        if (player.released || player.isIsoSource && requestedEngine != PlayerEngineKind.MPV) {
            return false
        }

        player.logger.log(
            "engine_selection",
            "from=${player.engineKind ?: player.defaultEngineKind()} to=$requestedEngine has_source=${player.source != null} phase=${player.state.phase}",
        )
        // The choice is stored even when nothing restarts. PlaybackEngine.valueOf throws if no
        // constant matches the engine name.
        player.requestedEngineKind = requestedEngine
        PlayerSettings.getPreferences(activity)
            .edit()
            .putString("player_engine", PlaybackEngine.valueOf(requestedEngine.name).key)
            .apply()
        if (source != null && engineChanged) {
            viewModel.startPlayback(
                activity,
                source.request,
                title = viewModel.playerStateView.value?.mediaTitle,
                startPosition = source.startPosition,
            )
        } else if (source == null) {
            // Without a source the preference is still saved, and only the restart is skipped.
            viewModel.sessionLogger.log("engine_switch_skipped", "reason=no_resolved_source")
        }
        return true
    }
}
