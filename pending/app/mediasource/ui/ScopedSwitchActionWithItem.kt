package app.mediasource.ui

import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.player.PlayerQueueState
import com.melrelio.app.ui.player.PlayerSubtitleSettings
import com.melrelio.app.ui.player.SubtitleSettingPolicy
import kotlinx.coroutines.launch

/**
 * Action shared by three call sites, chosen by [kind]:
 *
 * - `0` — launches playback of the card's item from the detail screen.
 * - `1` — forwards the [ActorEntry] payload to the callback in [target].
 * - otherwise — steps the saved subtitle size down by one and refreshes the settings rows.
 */
class ScopedSwitchActionWithItem(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : () -> Unit {
    override fun invoke() {
        // As in ScopedSwitchAction, any kind other than 0 or 1 takes the subtitle branch.
        when (kind) {
            0 -> {
                val item = payload as MediaServerCardState
                val activity = target as MediaServerDetailActivity
                // Playback starts in the activity's lifecycle scope and is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch(block = PlayItemLaunch(activity, item.item))
            }
            1 -> {
                // The cast checks only for a one-argument function; a wrong parameter type fails
                // inside the call.
                @Suppress("UNCHECKED_CAST")
                val direct = target as (ActorEntry) -> Unit
                direct(payload as ActorEntry)
            }
            else -> {
                val player = target as PlayerQueueState
                // Same load, copy and save as the size increase, but with a step of -1, so other
                // settings are kept.
                val current = PlayerSubtitleSettings.load(player.context)
                PlayerSubtitleSettings.save(
                    player.context,
                    current.copy(
                        size = SubtitleSettingPolicy.stepSize(current.size, -1),
                    ),
                )
                PlayerQueueState.refresh(player, payload as ArrayList<*>)
            }
        }
    }
}
