/*
 * Draws each emitted plugin update state onto the engine updates screen. The refresh button and
 * status line show the overall status, then each update in the state is drawn onto the card the
 * activity keeps for its engine. Listeners are rebuilt on every emission, so they act on the state
 * from that emission. Views are written directly, so emissions must be collected on the main
 * thread.
 */
package app.debug

import androidx.core.view.isVisible
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.plugins.PluginStatus
import com.melrelio.app.ui.player.plugins.PluginUpdateState
import kotlinx.coroutines.flow.FlowCollector

class PluginStateCollector(
    private val activity: PlayerEngineUpdatesActivity,
) : FlowCollector<PluginUpdateState> {
    override suspend fun emit(state: PluginUpdateState) {
        activity.binding.refreshButton.setText(
            if (state.status == PluginStatus.CHECKING) R.string.settings_engine_updates_checking else R.string.settings_engine_updates_refresh,
        )
        // Replaced on every emission, so the idle check uses this state; a tap while this state is
        // not idle is ignored.
        activity.binding.refreshButton.setOnClickListener(
            CheckUpdatesIfIdleClickListener(state, activity),
        )
        activity.binding.statusText.setText(
            when (state.status) {
                PluginStatus.IDLE -> R.string.settings_engine_updates_status_idle
                PluginStatus.CHECKING -> R.string.settings_engine_updates_checking
                PluginStatus.READY -> R.string.settings_engine_updates_status_ready
                PluginStatus.DOWNLOADING -> R.string.settings_engine_updates_status_downloading
                PluginStatus.FAILED -> R.string.settings_engine_updates_status_failed
            },
        )
        activity.binding.statusText.setTextColor(
            activity.getColor(
                if (state.status ==
                    PluginStatus.FAILED
                ) {
                    R.color.connection_status_failed
                } else {
                    R.color.panel_length_text
                },
            ),
        )

        state.updates.forEach { update ->
            val card =
                activity.cards.getValue(update.engine)
            // EXO gets a readable label; any other engine shows its enum constant name.
            card.title.text = when (update.engine) {
                PlayerEngineKind.EXO -> "ExoPlayer"
                else -> update.engine.name
            }
            // Parts are joined with a middle dot. With current 1.2 and latest 1.3, both entries
            // appear; the latest entry is dropped when its display name equals the current one.
            val metadata = buildList {
                update.current?.let { add(activity.getString(R.string.settings_engine_updates_current, it.displayName())) }
                update.latest?.takeIf { it.displayName() != update.current?.displayName() }?.let {
                    add(activity.getString(R.string.settings_engine_updates_latest, it.displayName()))
                }
                // Added only when neither a latest nor a downloaded artifact is known.
                if (update.latest == null && update.downloaded == null) {
                    add(activity.getString(R.string.settings_engine_updates_no_artifact))
                }
                // The downloaded version is listed only while the update is updatable.
                update.downloaded?.takeIf { update.isUpdatable }?.let {
                    add(activity.getString(R.string.settings_engine_updates_downloaded, it.displayName()))
                }
            }
            card.details.text = metadata.joinToString(" · ")
            // The active engine's card takes priority in both the message and the action text.
            val isActive = state.activeEngine == update.engine
            // The first matching branch wins; an empty result hides the status line below.
            val message = when {
                // A null progress is shown as 0.
                isActive -> activity.getString(R.string.settings_engine_updates_progress, update.progress ?: 0)
                update.isLatest -> activity.getString(R.string.settings_engine_updates_message_latest)
                update.isUnavailable -> activity.getString(R.string.settings_engine_updates_message_unavailable)
                // A known latest and a downloaded artifact that is still not updatable get the
                // unusable message.
                update.latest != null && update.downloaded != null && !update.isUpdatable ->
                    activity.getString(R.string.settings_engine_updates_message_downloaded_unusable)
                else -> ""
            }
            card.status.text = message
            card.status.isVisible = message.isNotEmpty()
            card.status.setTextColor(
                activity.getColor(
                    if (update.isUnavailable) {
                        R.color.connection_status_failed
                    } else {
                        R.color.panel_length_text
                    },
                ),
            )

            // Checked in order: active, already latest, updatable with a known latest (install),
            // updatable only (download), known latest (retry), and otherwise no artifact.
            val actionText = when {
                isActive -> R.string.settings_engine_updates_status_downloading
                update.isLatest -> R.string.settings_engine_updates_latest_action
                update.isUpdatable && update.latest != null -> R.string.settings_engine_updates_install
                update.isUpdatable -> R.string.settings_engine_updates_download
                update.latest != null -> R.string.settings_engine_updates_retry
                else -> R.string.settings_engine_updates_no_artifact
            }
            // Requires the whole state to be idle, so while it is not idle every card's button is
            // disabled, including the active one.
            val enabled = update.isUpdatable && state.isIdle
            card.action.setText(actionText)
            // Shown only for updatable or active cards; the enabled flag is captured into the new
            // listener below.
            card.action.isVisible = update.isUpdatable || isActive
            card.action.isEnabled = enabled
            card.action.setOnClickListener(
                DownloadUpdateClickListener(
                    enabled,
                    activity,
                    update,
                ),
            )
        }
    }
}
