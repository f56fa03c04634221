package app.mediasource.ui

import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.player.PlayerQueueState
import com.melrelio.app.ui.player.PlayerSubtitleSettings
import com.melrelio.app.ui.player.SubtitleSettingPolicy
import kotlinx.coroutines.launch

/**
 * Action shared by two call sites, chosen by [kind]:
 *
 * - `0` — opens the card's folder in the detail screen, or launches the fallback
 *   coroutine when the card has no folder.
 * - otherwise — steps the saved subtitle size up by one and refreshes the settings rows.
 */
class ScopedSwitchAction(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : () -> Unit {
    override fun invoke() {
        // Every kind other than 0 takes the subtitle branch, so an unexpected kind still casts
        // target to PlayerQueueState.
        when (kind) {
            0 -> {
                // These casts assume kind 0 was paired with an activity and a card; any other
                // pairing throws ClassCastException.
                val activity = target as MediaServerDetailActivity
                val cardState = payload as MediaServerCardState
                val folder = cardState.folder
                if (folder != null) {
                    // Passing true here, unlike the false in LoadSelectedItemCoroutine, marks this
                    // as the tap path.
                    activity.viewModel.openFolder(folder, true)
                } else {
                    // Launched in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch(block = MissingFolderLaunch(activity))
                }
            }
            else -> {
                val playerHost = target as PlayerQueueState
                // Load, copy and save, so only the size changes and the other stored subtitle
                // settings are kept.
                val current = PlayerSubtitleSettings.load(playerHost.context)
                PlayerSubtitleSettings.save(
                    playerHost.context,
                    current.copy(size = SubtitleSettingPolicy.stepSize(current.size, 1)),
                )
                // Rebuild the rows so the new size is shown immediately.
                PlayerQueueState.refresh(playerHost, payload as ArrayList<*>)
            }
        }
    }
}
