/*
 * Runs one of three no-argument actions, chosen by actionId, against an untyped target, so one
 * class can serve as several callbacks. Ids 0 and 1 cast the target and act on it directly. Any
 * other id treats the target as a PlayerActivity, builds the player settings list dialog and logs
 * the panel view. Each dialog label is paired with the activity method it triggers. The target
 * must have the type its id expects, or the cast throws ClassCastException.
 */
package app.callbacks

import android.content.res.Configuration
import androidx.room.InvalidationTracker
import app.action.ActionFunction0
import app.analytics.AnalyticsEvents
import app.analytics.StringResources
import app.media.model.DialogPositioner
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerDisplayMode
import com.melrelio.app.ui.player.PlayerDisplayModeSupport
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.SettingsItemClickListener
import com.melrelio.app.ui.player.getLabelResource
import com.melrelio.app.ui.player.playerEngineName
import com.melrelio.app.ui.player.resolveDisplayModeSupport
import com.melrelio.app.ui.player.showsPlayerDisplayModeMenu

class SwitchableAction(
    val actionId: Int,
    val target: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                target.let { (it as InvalidationTracker).javaClass }
            }
            1 -> {
                (target as CatalogLoginActivity).finish()
            }
            else -> {
                // Builds and shows the player settings menu
                val activity = target as PlayerActivity
                // Portrait-only entries need both a controls panel and portrait orientation. In
                // landscape, or without the panel, the speed, audio, subtitle and source entries
                // are left out.
                val showsPortraitItems = activity.controlsPanel != null &&
                    activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val hasControlsPanel = activity.controlsPanel != null
                val showsDisplayModeMenu = showsPlayerDisplayModeMenu(
                    hasControlsPanel,
                    showsPortraitItems,
                    resolveDisplayModeSupport(activity.playbackView.player.engine)
                )
                val items = buildList<Pair<String, () -> Unit>> {
                    if (showsDisplayModeMenu) {
                        // An engine whose support is not SUPPORTED always shows FIT in the label,
                        // whatever preference the playback view has stored.
                        val preferredDisplayMode =
                            if (resolveDisplayModeSupport(activity.playbackView.player.engine) ==
                                PlayerDisplayModeSupport.SUPPORTED
                            ) {
                                activity.playbackView.preferredDisplayMode
                            } else {
                                PlayerDisplayMode.FIT
                            }
                        // Joins the entry title and the current mode's name with a spaced middle
                        // dot.
                        val displayModeLabel = "${StringResources.getString(2131887187)} \u00b7 " +
                            StringResources.getString(getLabelResource(preferredDisplayMode))
                        add(displayModeLabel to activity::showDisplayModeSelection)
                    }
                    add(StringResources.getString(2131887626) to activity::showDanmuDialog)

                    val engineSelection = activity.viewModel.engineSelection
                    // Resolution order is a forced MPV first, then overrideEngine, then
                    // preferredEngine. defaultEngine() is invoked only when both of those are
                    // null. With no engineSelection at all, kind stays null.
                    val kind: PlayerEngineKind? = if (engineSelection != null) {
                        if (engineSelection.isMpvForced()) {
                            PlayerEngineKind.MPV
                        } else {
                            engineSelection.overrideEngine
                                ?: engineSelection.preferredEngine
                                ?: engineSelection.defaultEngine.invoke()
                        }
                    } else {
                        null
                    }
                    val engineLabel = StringResources.getString(2131887193)
                    // A null kind gives an empty suffix, so the entry shows the bare engine label.
                    val engineSuffix = kind?.let { " \u00b7 " + playerEngineName(it) } ?: ""
                    add(engineLabel + engineSuffix to activity::showEngineSelection)

                    if (showsPortraitItems) {
                        add(StringResources.getString(2131887720) to activity::showSpeedSelectionDialog)
                        add(StringResources.getString(2131887582) to activity::showAudioSelectionDialog)
                        add(StringResources.getString(2131887772) to activity::showSubtitleSelectionDialog)
                        // The source entry needs portrait mode and a view model that reports the
                        // source menu as available. Its action is ActionFunction0 with id 3, not a
                        // method reference.
                        if (activity.viewModel.isSourceMenuAvailable()) {
                            add(StringResources.getString(2131886395) to ActionFunction0(3, activity))
                        }
                    }
                }
                // Only the first entry gets an icon when the display mode entry leads the menu
                val icons = if (showsDisplayModeMenu) {
                    // Danmu and engine entries are always present, so when the display mode entry
                    // is added there are at least three items. Example: three items give the icon
                    // list [icon, 0, 0].
                    listOf(2131231304) + List(items.size - 1) { 0 }
                } else {
                    emptyList()
                }
                val title = StringResources.getString(2131887019)
                // labels keeps the order of items, so dialog row i shows the label of items[i].
                // SettingsItemClickListener receives the whole pairs.
                val labels = items.map { it.first }
                activity.showDialog(
                    DialogPositioner.createListDialog(
                        activity,
                        title,
                        labels,
                        0,
                        icons,
                        SettingsItemClickListener(items)
                    ),
                    false,
                    null
                )
                // Runs after showDialog returns, once each time the menu is opened.
                AnalyticsEvents.trackPanelView("settings")
            }
        }
    }
}
