/*
 * Handles a chosen danmu menu option by its string value. It can turn danmu off, turn it on for
 * automatic matching, open single-choice dialogs for line limit, scroll speed and font size, or
 * pick a match candidate. Enable, disable and match changes go through the view model's danmu
 * controller and are skipped when there is none. Each dialog reads the current preference to
 * preselect an entry and hands the value list to a listener that applies the pick. Values that are
 * not recognised fall through and do nothing.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.R
import com.melrelio.app.ui.player.danmu.DanmuEnableEvent
import com.melrelio.app.ui.player.danmu.DanmuMatchSelectedEvent
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import com.melrelio.app.ui.player.danmu.DanmuProviderMissingEvent
import com.melrelio.app.ui.player.danmu.DanmuSettings
import com.melrelio.app.ui.player.danmu.StringIntMapToken
import com.melrelio.app.utils.HMLog
import format.ChoiceDialogs
import format.FormatStateEvent
import kotlin.math.abs
import app.analytics.StringResources as ResourceUtils

class DanmuOptionHandler(
    private val activity: PlayerActivity,
    private val settings: DanmuSettings,
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        // The payload must be a MenuOption; any other type throws ClassCastException.
        val option = payload as MenuOption
        val value = option.value
        when {
            value == "off" -> {
                val viewModel = activity.viewModel
                // The event is tracked before the controller check, so it is recorded even when
                // there is no controller.
                viewModel.analytics.track("danmu", params = mapOf("enabled" to "false"))
                val controller = viewModel.danmuController
                if (controller != null) {
                    HMLog.d("DanmuController", "disable")
                    // Disabling saves the flag, cancels any load in progress and clears the
                    // danmaku on screen before posting the state event.
                    DanmuPrefs.setEnabled(controller.context, false)
                    controller.loadJob?.cancel()
                    controller.clearDanmaku()
                    controller.update(FormatStateEvent(1))
                }
            }
            value == "auto" -> {
                val viewModel = activity.viewModel
                viewModel.analytics.track("danmu", params = mapOf("enabled" to "true"))
                val controller = viewModel.danmuController
                if (controller != null) {
                    val context = controller.context
                    val providerUrl = DanmuPrefs.getProviderConfig(context)?.providerUrl()
                    // Auto mode needs a configured provider URL. A null or blank one takes the
                    // else branch and leaves the enabled flag unchanged.
                    if (!providerUrl.isNullOrBlank()) {
                        // Clearing the chosen episode lets the reload find a match by itself.
                        controller.selectedEpisodeId = null
                        val mediaKey = controller.mediaKey
                        if (mediaKey != null) {
                            // Forget the match remembered for this media so automatic matching runs again.
                            val gson = DanmuPrefs.GSON
                            val json = DanmuPrefs.getPrefs(context).getString("danmu_selected_match_by_media", null)
                            val type = StringIntMapToken().type
                            // A missing key or malformed JSON leaves saved null, and then nothing
                            // is rewritten.
                            val saved = runCatching { gson.fromJson<Map<String, Int>>(json, type) }.getOrNull()
                            if (saved != null) {
                                val updated = saved.toMutableMap()
                                // Preferences are written only when this media had an entry; for
                                // example, the map {a=3, b=5} with key a becomes {b=5}.
                                if (updated.remove(mediaKey) != null) {
                                    DanmuPrefs.getPrefs(context).edit()
                                        .putString("danmu_selected_match_by_media", gson.toJson(updated))
                                        .apply()
                                }
                            }
                        }
                        DanmuPrefs.setEnabled(context, true)
                        controller.update(DanmuEnableEvent(0))
                        controller.showMessage(ResourceUtils.getLocalizedString(2131887740))
                        controller.reload()
                    } else {
                        HMLog.w("DanmuController", "enableAuto: rejected because provider is not configured")
                        controller.update(DanmuProviderMissingEvent(0))
                        controller.showMessage(ResourceUtils.getLocalizedString(2131887640))
                    }
                }
            }
            value == "setting:lines" -> activity.showPlayerDialog(
                ChoiceDialogs.singleChoice(
                    activity = activity,
                    title = ResourceUtils.getLocalizedString(R.string.settings_danmu_line_limit_title),
                    items = DanmuPrefs.LINE_LIMITS.map { limit ->
                        if (limit == 0) {
                            // A limit of 0 is shown as unlimited, and any other limit is formatted
                            // into the value string.
                            ResourceUtils.getLocalizedString(R.string.settings_danmu_line_limit_unlimited)
                        } else {
                            activity.getString(R.string.settings_danmu_line_limit_value, limit)
                        }
                    },
                    checkedIndex = DanmuPrefs.LINE_LIMITS.indexOf(DanmuPrefs.getLineLimit(activity)).coerceAtLeast(0),
                    selected = DanmuLineLimitListener(activity, DanmuPrefs.LINE_LIMITS),
                ),
            )
            value == "setting:speed" -> {
                val speed = DanmuPrefs.getSpeed(activity)
                activity.showPlayerDialog(
                    ChoiceDialogs.singleChoice(
                        activity = activity,
                        title = ResourceUtils.getLocalizedString(R.string.settings_danmu_scroll_speed_label),
                        items = DanmuPrefs.SPEED_LABELS.toList(),
                        checkedIndex = DanmuPrefs.SPEED_VALUES.indexOfFirst {
                            // Speeds are floats, so the match uses a 0.001 tolerance; a saved
                            // 1.0004 still selects 1.0.
                            abs(it - speed) < 0.001f
                        }.coerceAtLeast(0),
                        selected = SpeedSelectedListener(activity, DanmuPrefs.SPEED_VALUES),
                    ),
                )
            }
            value == "setting:font" -> {
                val current = DanmuPrefs.getFontSizeOffset(activity)
                // Labels show 16 plus twice the validated offset, so an offset of 2 reads 20 and
                // -1 reads 14; an unknown saved offset preselects the first entry.
                activity.showPlayerDialog(
                    ChoiceDialogs.singleChoice(
                        activity = activity,
                        title = ResourceUtils.getLocalizedString(R.string.settings_danmu_font_size_label),
                        items = DanmuPrefs.FONT_OFFSETS.map { offset ->
                            (16 + DanmuPrefs.validateFontOffset(offset) * 2).toString()
                        },
                        checkedIndex = DanmuPrefs.FONT_OFFSETS.indexOf(current).coerceAtLeast(0),
                        selected = FontSizeSelected(activity, DanmuPrefs.FONT_OFFSETS),
                    ),
                )
            }
            value.startsWith("candidate:") -> {
                // Values take the form candidate:<id>. A non-numeric id, or one not found in
                // settings.candidates, ends handling without any effect.
                val episodeId = value.substringAfter(':').toIntOrNull() ?: return
                val candidate = settings.candidates.firstOrNull { it.episodeId == episodeId } ?: return
                val viewModel = activity.viewModel
                viewModel.analytics.track("danmu_match")
                val controller = viewModel.danmuController
                if (controller != null) {
                    val matchId = candidate.episodeId
                    // Only candidates offered by the current search can be selected.
                    if (controller.state.candidates.any { it.episodeId == matchId }) {
                        HMLog.d(
                            "DanmuController",
                            "selectMatch: episodeId=$matchId, candidateCount=${controller.state.candidates.size}",
                        )
                        // Selecting a match also saves danmu as enabled, then reloads with the
                        // chosen episode.
                        controller.selectedEpisodeId = matchId
                        DanmuPrefs.setEnabled(controller.context, true)
                        controller.update(DanmuMatchSelectedEvent(matchId))
                        controller.showMessage(ResourceUtils.getLocalizedString(2131887841))
                        controller.reload()
                    }
                }
            }
        }
    }
}
