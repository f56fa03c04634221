/*
 * Dispatches three no-argument callbacks by kind, and the last one builds and shows the player's
 * More settings menu. That branch collects label and action pairs in display order. It passes only
 * the labels and a matching icon list to the options dialog, then runs the action at the picked
 * index, so labels and actions stay aligned by position. Which entries appear depends on the
 * controls view, the orientation, the engine's display mode support and the view model's
 * capabilities.
 */
package app.bytes

import android.content.res.Configuration
import androidx.room.InvalidationTracker
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.text.PlayerMenuAction
import com.melrelio.app.R
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerDisplayMode
import com.melrelio.app.ui.player.PlayerDisplayModeSupport
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.RestartActivityAction
import com.melrelio.app.ui.player.getLabelResource
import com.melrelio.app.ui.player.playerEngineName
import com.melrelio.app.ui.player.resolveDisplayModeSupport
import com.melrelio.app.ui.player.showOptionsDialog
import com.melrelio.app.ui.player.showsPlayerDisplayModeMenu

class SettingsMenuFunction0(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val target0 = target as InvalidationTracker
                target0.javaClass
                Unit
            }
            1 -> {
                val target0 = target as CatalogLoginActivity
                // The login screen closes without setting a result.
                target0.finish()
                Unit
            }
            else -> {
                val target0 = target as PlayerActivity

                val controlsView = target0.controlsView
                // Portrait counts only when a controls view exists. Without one, the extra
                // portrait entries are never added.
                val portrait = controlsView != null && target0.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val showDisplayModeMenu = showsPlayerDisplayModeMenu(
                    controlsView != null,
                    portrait,
                    target0.playbackView.player.engine.resolveDisplayModeSupport(),
                )
                val options = mutableListOf<Pair<String, () -> Any?>>()

                if (showDisplayModeMenu) {
                    // When the engine does not report SUPPORTED, the label shows FIT rather than
                    // the view's preferred mode.
                    val displayMode = if (target0.playbackView.player.engine.resolveDisplayModeSupport() == PlayerDisplayModeSupport.SUPPORTED) {
                        target0.playbackView.preferredDisplayMode
                    } else {
                        PlayerDisplayMode.FIT
                    }
                    options.add(
                        getLocalizedString(R.string.player_menu_display_mode) + " · " + getLocalizedString(getLabelResource(displayMode)) to
                            { target0.showDisplayModeSelection() }
                    )
                }

                options.add(getLocalizedString(R.string.player_menu_danmu_settings) to { target0.showDanmuDialog() })

                // An ISO source always shows MPV. Otherwise the first non-null of the active,
                // requested and default engine kind is used. With no playback controller, the
                // label gets no suffix.
                val engineKind = target0.viewModel.playback?.let { controller ->
                    if (controller.isIsoSource) {
                        PlayerEngineKind.MPV
                    } else {
                        controller.engineKind ?: controller.requestedEngineKind ?: controller.defaultEngineKind()
                    }
                }
                val engineLabel = getLocalizedString(R.string.player_menu_engine) + engineKind?.let { engine -> " · " + playerEngineName(engine) }.orEmpty()
                options.add(engineLabel to { target0.showEngineSelection() })

                // Speed, audio track, subtitle and, when supported, external danmu entries are
                // listed only in portrait.
                if (portrait) {
                    options.add(getLocalizedString(R.string.player_menu_speed) to { target0.showSpeedSelectionDialog() })
                    options.add(getLocalizedString(R.string.subtitle_menu_audio_track) to { target0.showAudioSelectionDialog() })
                    options.add(getLocalizedString(R.string.subtitle_select_dialog_title) to { target0.showSubtitleSelectionDialog() })
                    if (target0.viewModel.supportsExternalDanmu()) {
                        options.add(getLocalizedString(R.string.player_external_danmu_source) to RestartActivityAction(target0))
                    }
                }
                val labels = options.map { entry -> entry.first }

                // Only the first entry (display mode) carries an icon
                val iconResIds = if (showDisplayModeMenu) listOf(R.drawable.ic_player_display_mode) + List(options.size - 1) { 0 } else emptyList()
                val dialog = showOptionsDialog(
                    context = target0,
                    title = getLocalizedString(R.string.player_menu_more),
                    options = ArrayList(labels),
                    optionIcons = iconResIds,
                    onSelect = { index -> options[index].second.invoke() },
                )
                // The menu is shown through the activity's showDialog, and then a view of the
                // settings panel is recorded.
                target0.showDialog(dialog)
                AnalyticsEvents.trackPanelView("settings")
                Unit
            }
        }
    }
}
