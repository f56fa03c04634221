/*
 * Renders each emitted PluginUpdateState into a PlayerEngineUpdatesActivity. Every emission first
 * sets the global status line, then the engine status text and its colour, then redraws the card
 * for each item in the state. Click listeners are rebuilt on every emission, so they always hold
 * the latest state rather than one captured earlier. The collector only writes to the activity's
 * binding and its cards map. Every item kind must already have an entry in that map.
 */
package app.ui.shared

import androidx.core.view.isVisible
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.plugins.PlayerPluginKind
import com.melrelio.app.ui.player.plugins.PluginUpdateState
import kotlinx.coroutines.flow.FlowCollector

internal class PluginUpdatesCollector(
    private val activity: PlayerEngineUpdatesActivity,
) : FlowCollector<PluginUpdateState> {
    /**
     * Runs once per state from the flow. Each emission overwrites all visible fields, so no
     * earlier state needs to be cleared first.
     */
    override suspend fun emit(value: PluginUpdateState) {
        with(activity) {
            binding.statusView.setText(
                if (value.phase == PlayerPluginKind.CHECKING)
                    R.string.settings_item_check_for_updates_applying else R.string.settings_item_check_for_updates_idle
            )

            // The listener is replaced on each emission so that it decides from this value, not
            // from an older phase.
            binding.statusView.setOnClickListener(
                ConditionalCheckUpdatesClickListener(
                    value,
                    this
                )
            )
            // This when is used as a value and has no else branch, so adding a phase requires a
            // new case here before it compiles.
            binding.engineStatusView.setText(
                when (value.phase) {
                    PlayerPluginKind.IDLE -> com.melrelio.app.R.string.player_engine_updates_checked
                    PlayerPluginKind.CHECKING -> R.string.settings_item_check_for_updates_applying
                    PlayerPluginKind.COMPLETED -> R.string.player_engine_updates_no_updates
                    PlayerPluginKind.FAILED -> R.string.player_engine_updates_failed
                    PlayerPluginKind.DOWNLOADING -> R.string.player_engine_updates_downloading_btn
                }
            )
            // Only the FAILED phase turns the engine status red. Every other phase, including
            // DOWNLOADING, uses blue.
            binding.engineStatusView.setTextColor(
                getColor(
                    if (value.phase == PlayerPluginKind.FAILED) {
                        R.color.settings_status_red
                    } else {
                        R.color.settings_status_blue
                    }
                )
            )

            // getValue throws NoSuchElementException for an item kind that has no card in the map.
            value.items.forEach { item ->
                cards.getValue(item.kind).also { views ->
                    views.titleView.setText(
                        when (item.kind) {
                            // ExoPlayer gets a fixed display name. Every other kind shows its raw
                            // enum name.
                            PlayerEngineKind.EXOPLAYER -> "ExoPlayer"
                            else -> item.kind.name
                        }
                    )
                    // The detail line is built from zero to three parts joined with " · ". For
                    // example, inUse 1.2, installed 1.3 and an upgrade offered at 1.4 give the
                    // in-use, available and update-to texts in that order.
                    views.detailView.setText(
                        buildList {
                            item.inUse?.let {
                                add(
                                    this@with.getString(
                                        R.string.player_engine_updates_in_use,
                                        it.version
                                    )
                                )
                            }
                            // The installed version is listed only when it differs from the in-use
                            // version. It is also listed when nothing is in use, because the
                            // comparison is then against null.
                            item.installed?.takeIf { it.version != item.inUse?.version }?.let {
                                add(
                                    this@with.getString(
                                        R.string.player_engine_updates_available_version,
                                        it.version
                                    )
                                )
                            }
                            // "Not supported" is shown only when the item has neither an installed
                            // nor an offered version.
                            if (item.installed == null && item.offered == null)
                                add(this@with.getString(R.string.player_engine_updates_not_supported))
                            item.offered?.takeIf { item.isUpgradeAvailable }?.let {
                                add(
                                    this@with.getString(
                                        R.string.player_engine_updates_update_to,
                                        it.version
                                    )
                                )
                            }
                        }.joinToString(" · ")
                    )
                    // The first matching case wins: an active download of this kind, then failure,
                    // then pending restart, then up to date. A null percent is shown as 0.
                    val subtitle = when {
                        value.downloading == item.kind -> this@with.getString(
                            R.string.player_engine_updates_downloading, item.percent ?: 0
                        )

                        item.failed -> this@with.getString(R.string.player_engine_updates_download_failed)
                        item.pendingRestart -> this@with.getString(R.string.player_engine_updates_pending_restart)
                        item.installed != null && item.offered != null && !item.isUpgradeAvailable ->
                            this@with.getString(R.string.player_engine_updates_up_to_date)

                        else -> ""
                    }
                    views.status.text = subtitle
                    // The status view is hidden when no case matched, so the empty string takes no
                    // space.
                    views.status.isVisible = subtitle.isNotEmpty()
                    views.status.setTextColor(
                        getColor(
                            if (item.failed) {
                                R.color.settings_status_red
                            } else {
                                R.color.settings_status_blue
                            }
                        )
                    )
                    // The button label follows the same kind of priority. An available upgrade
                    // with nothing installed reads as download, and one with something installed
                    // reads as update.
                    val buttonText = when {
                        value.downloading == item.kind -> R.string.player_engine_updates_downloading_btn
                        item.failed -> R.string.player_engine_updates_retry
                        item.isUpgradeAvailable && item.installed == null -> R.string.player_engine_updates_download
                        item.isUpgradeAvailable -> R.string.player_engine_updates_update
                        item.installed != null -> R.string.player_engine_updates_current
                        else -> R.string.player_engine_updates_not_supported
                    }
                    views.action.setText(buttonText)
                    // The button works only when an upgrade exists and the state is not busy. It
                    // stays visible during this kind's own download, so the label can show
                    // progress even while disabled.
                    val enabled = item.isUpgradeAvailable && !value.isBusy()
                    views.action.isVisible = item.isUpgradeAvailable || value.downloading == item.kind
                    views.action.isEnabled = enabled

                    // The card root and the button share one listener that carries the enabled
                    // flag, so tapping the root behaves like tapping the button even when the
                    // button is hidden.
                    val listener = DownloadUpdateClickListener(enabled, this@with, item)
                    views.action.setOnClickListener(listener)
                    views.root.setOnClickListener(listener)
                    // The accessibility description joins all four texts with ". ", including the
                    // status text when it is empty.
                    views.root.contentDescription = listOf(
                        views.titleView.text,
                        views.detailView.text,
                        views.status.text,
                        views.action.text
                    ).joinToString(". ")
                }
            }

        }
    }
}
