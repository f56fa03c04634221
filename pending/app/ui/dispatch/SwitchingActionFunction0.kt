/*
 * Runs no-argument actions chosen by source, and its main case builds the player's settings menu.
 * That case reads display-mode support, danmu state and the current engine from the player
 * activity and its view model. It collects label, icon and handler triples in menu order. It then
 * passes the labels, the icons and the whole list to a dialog. Other cases finish an activity,
 * check that a coroutine context is still active, or call helpers with short names.
 */
package app.ui.dispatch

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.room.SharedSQLiteStatement
import app.data.model.AudioDialogRef
import app.data.model.EngineSelectionRef
import app.data.model.SpeedDialogRef
import app.text.SpanJoiner
import app.analytics.AnalyticsEvents
import app.analytics.StringResources
import app.util.format.OptionDialogs
import app.util2.StringUtils
import com.melrelio.app.ui.player.DanmuRef
import com.melrelio.app.ui.player.DisplayModeRef
import com.melrelio.app.ui.player.OpenLibraryAction
import com.melrelio.app.ui.player.PlayerActionFunction
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerDisplayMode
import com.melrelio.app.ui.player.PlayerDisplayModeSupport
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.SubtitleRef
import com.melrelio.app.ui.player.danmu.DanmuSettings
import com.melrelio.app.ui.player.getLabelResource
import com.melrelio.app.ui.player.playerEngineName
import com.melrelio.app.ui.player.resolveDisplayModeSupport
import com.melrelio.app.ui.player.showsPlayerDisplayModeMenu
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/** No-argument callback whose behaviour is selected by [source]. */
class SwitchingActionFunction0(val source: Int, val receiver: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        val index = source
        val target = receiver
        return when (index) {
            0 -> SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            1 -> ComponentActivity.f(target as FragmentActivity)
            2 -> {
                // Builds the player settings menu and shows it
                val activity = target as PlayerActivity
                // isPortrait is true only when a controls view exists and the orientation equals
                // Configuration.ORIENTATION_PORTRAIT. Without controls it stays false.
                val isPortrait = activity.controlsView?.let { activity.getResources().getConfiguration().orientation == 1 } ?: false
                val hasControls = activity.controlsView != null
                // The display-mode entry depends on three things: whether controls exist, the
                // orientation, and what the engine supports.
                val supportsDisplayMode = showsPlayerDisplayModeMenu(hasControls, isPortrait, activity.playbackView.player.engine.resolveDisplayModeSupport())
                // A null danmu settings value counts as disabled, and that chooses which icon the
                // danmu entry gets below.
                val danmuSettings = activity.viewModel.danmuSettings.value as DanmuSettings?
                val isDanmuEnabled = danmuSettings?.enabled ?: false
                // Each triple holds a label, an icon resource and a handler. Insertion order is
                // menu order, and the labels and icons are later mapped from this list in that
                // same order.
                val dialogItems = mutableListOf<Triple<String, Int, Any>>()
                if (supportsDisplayMode) {
                    // If the engine's support is anything other than SUPPORTED, FIT is shown as
                    // the current mode instead of the view's preferred mode.
                    val currentMode = if (activity.playbackView.player.engine.resolveDisplayModeSupport() == PlayerDisplayModeSupport.SUPPORTED) activity.playbackView.preferredDisplayMode else PlayerDisplayMode.FIT
                    dialogItems.add(Triple(androidx.concurrent.futures.a_2.a(StringResources.getLocalizedString(2131887241), " · ", StringResources.getLocalizedString(getLabelResource(currentMode))), 2131231318, DisplayModeRef(0, activity, PlayerActivity::class.java, "showDisplayModeSelection", "showDisplayModeSelection()V", 0)))
                }
                dialogItems.add(Triple(StringResources.getLocalizedString(2131887693), if (isDanmuEnabled) 2131231317 else 2131231316, DanmuRef(0, activity, PlayerActivity::class.java, "showDanmuDialog", "showDanmuDialog()V", 0)))
                // ISO sources always report MPV. Otherwise the fallback engine comes first, then
                // the current kind, then the preferred engine. With no controller, engineKind is
                // null and the summary stays empty.
                val engineKind = activity.viewModel.playback?.let {
                    if (it.isIsoSource) PlayerEngineKind.MPV
                    else it.requestedEngineKind ?: it.engineKind ?: it.defaultEngineKind()
                }
                val engineSummary = engineKind?.let { StringUtils.concat("\u0020\u00B7\u0020", playerEngineName(it)) } ?: ""
                dialogItems.add(Triple(SpanJoiner.join(StringResources.getLocalizedString(2131887247), engineSummary), 2131231319, EngineSelectionRef(activity)))
                // The speed, audio and subtitle entries, and the optional extra-options entry, are
                // added only in portrait.
                if (isPortrait) {
                    dialogItems.add(Triple(StringResources.getLocalizedString(2131887787), 2131231329, SpeedDialogRef(activity)))
                    dialogItems.add(Triple(StringResources.getLocalizedString(2131887649), 2131231314, AudioDialogRef(activity)))
                    dialogItems.add(Triple(StringResources.getLocalizedString(2131887839), 2131231330, SubtitleRef(0, activity, PlayerActivity::class.java, "showSubtitleSelectionDialog", "showSubtitleSelectionDialog()V", 0)))
                    if (activity.viewModel.hasExtraOptions()) {
                        dialogItems.add(Triple(StringResources.getLocalizedString(2131886404), 2131231323, PlayerActionFunction(0, activity)))
                    }
                }
                // The whole triple list goes to OpenLibraryAction, so the handler receives the
                // same entries, in the same order, as the labels and icons shown.
                activity.showPlayerDialog(OptionDialogs.openLibrary(activity, StringResources.getLocalizedString(2131887206), dialogItems.map { it.first }, icons = dialogItems.map { it.second }, onItemSelected = OpenLibraryAction(0, dialogItems)))
                AnalyticsEvents.trackPanelView("settings")
                Unit
            }
            3 -> {
                (target as CoroutineContext).ensureActive()
                Unit
            }
            else -> {
                (target as AppCompatActivity).finish()
                Unit
            }
        }
    }
}
