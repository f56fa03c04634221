/*
 * Handles the danmu option the user picks. "off" disables the provider, cancels loading, clears
 * the overlay and resets its state. "auto" re-enables automatic matching only when a provider base
 * URL is configured, dropping any saved manual match for the current media. "candidate:<id>" pins
 * one episode match and reloads. Each branch records a feature event, then acts only if the view
 * model has a danmu overlay controller; ids that match no branch are ignored.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import com.melrelio.app.ui.player.danmu.DanmuProviderStore
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.IdleStatusUpdater
import com.melrelio.app.ui.player.danmu.IndexUpdater
import com.melrelio.app.ui.player.danmu.MarkBusyUpdate
import com.melrelio.app.ui.player.danmu.ResetConfigUpdate
import com.melrelio.app.ui.player.danmu.StringIntMapType
import app.analytics.getLocalizedString as appString
import com.melrelio.app.R

internal class DanmuOptionSelectListener(
    private val activity: PlayerActivity,
    private val danmuSearch: DanmuUiState
) : (DanmuSelectionOption) -> Unit {
    override fun invoke(option: DanmuSelectionOption) {
        when {
            option.id == "off" -> {
                val viewModel = activity.viewModel
                viewModel.featureTracker.recordPlaybackFeature("danmu", properties = mapOf("enabled" to "false"))
                val controller = viewModel.danmuOverlay
                if (controller != null) {
                    HMLog.d("DanmuController", "disable")
                    DanmuProviderStore.setEnabled(controller.context, false)
                    // The pending load job, if one exists, is cancelled before the danmaku are
                    // cleared.
                    controller.loadJob?.cancel()
                    controller.clearDanmaku()
                    controller.updateState(ResetConfigUpdate())
                }
            }
            option.id == "auto" -> {
                val viewModel = activity.viewModel
                viewModel.featureTracker.recordPlaybackFeature("danmu", properties = mapOf("enabled" to "true"))
                val controller = viewModel.danmuOverlay
                if (controller != null) {
                    val context = controller.context
                    val baseUrl = DanmuProviderStore.loadProvider(context)?.baseUrl()
                    // A missing provider, a null base URL or a blank one all take the else branch,
                    // which leaves the enabled flag untouched.
                    if (!baseUrl.isNullOrBlank()) {
                        // Clears the in-memory manual pick; the persisted pick for this media is
                        // removed below.
                        controller.selectedEpisodeId = null
                        val mediaKey = controller.mediaKey
                        if (mediaKey != null) {
                            // Forget the manually chosen match for this media
                            val gson = DanmuProviderStore.gson
                            // The preference holds a JSON map from media key to episode id. If it
                            // is absent, fromJson returns null; if the JSON is malformed,
                            // runCatching turns the exception into null. In both cases nothing is
                            // written.
                            val json = DanmuProviderStore.getPreferences(context).getString("danmu_selected_match_by_media", null)
                            val type = StringIntMapType().type
                            val selections: Map<String, Int>? = runCatching {
                                gson.fromJson<Map<String, Int>>(json, type)
                            }.getOrNull()
                            if (selections != null) {
                                val updated = selections.toMutableMap()
                                // The map is written back only when this media key was actually
                                // present.
                                if (updated.remove(mediaKey) != null) {
                                    DanmuProviderStore.getPreferences(context).edit()
                                        .putString("danmu_selected_match_by_media", gson.toJson(updated)).apply()
                                }
                            }
                        }
                        // The enabled flag is saved before reload is called.
                        DanmuProviderStore.setEnabled(context, true)
                        controller.updateState(MarkBusyUpdate())
                        controller.showMessage(appString(R.string.status_retry_action))
                        controller.reload()
                    } else {
                        HMLog.w("DanmuController", "enableAuto: rejected because provider is not configured")
                        controller.updateState(IdleStatusUpdater())
                        controller.showMessage(appString(R.string.danmu_provider_not_configured))
                    }
                }
            }
            option.id.startsWith("candidate:") -> {
                // Example: "candidate:42" yields 42, while "candidate:abc" or "candidate:" fail
                // toIntOrNull and return before anything is tracked.
                val episodeId = option.id.substringAfter(':').toIntOrNull() ?: return
                // The id must also be among the UI state's candidates; otherwise the click is
                // ignored.
                val candidate = danmuSearch.matchCandidates.firstOrNull { it.episodeId == episodeId } ?: return
                val viewModel = activity.viewModel
                viewModel.featureTracker.recordPlaybackFeature("danmu_match")
                val controller = viewModel.danmuOverlay
                if (controller != null) {
                    val matchId = candidate.episodeId
                    // Only accept a match that is among the controller's current candidates
                    if (controller.state.matchCandidates.any { it.episodeId == matchId }) {
                        HMLog.d(
                            "DanmuController",
                            "selectMatch: episodeId=$matchId, candidateCount=${controller.state.matchCandidates.size}"
                        )
                        // The in-memory pick and the state index are both set before reload runs.
                        controller.selectedEpisodeId = matchId
                        DanmuProviderStore.setEnabled(controller.context, true)
                        controller.updateState(IndexUpdater(matchId))
                        controller.showMessage(appString(R.string.action_done_label))
                        controller.reload()
                    }
                }
            }
        }
    }
}
