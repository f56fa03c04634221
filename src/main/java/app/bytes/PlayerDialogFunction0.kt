/*
 * Dispatches five no-argument callbacks by kind, each casting the stored target to its own screen
 * type. Kind 2 opens the player's resource chooser. It prefers the view model's folder-selection
 * state and otherwise builds a chooser from the stream's resolution list. Any pending dialog is
 * then replaced by the new one. The other kinds finish a screen or close the home swipe layout.
 */
package app.bytes

import android.app.Activity
import androidx.room.InvalidationTracker
import app.text.PlaybackSelectLambda
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerPlayableResourceState
import com.melrelio.app.ui.player.PlayerTeardown
import com.melrelio.app.ui.player.ResourceSelectDialog
import com.melrelio.app.ui.player.PlayerPlayableResourceOption

class PlayerDialogFunction0(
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
                // The login screen reports RESULT_OK with no data before closing.
                target0.setResult(Activity.RESULT_OK)
                target0.finish()
                Unit
            }
            2 -> {
                val target0 = target as PlayerActivity
                val currentState = target0.viewModel.folderSelectionView.value
                val chooserState = if (currentState?.hasSwitchableOptions == true) {
                    currentState
                } else {
                    // Fall back to the plain resolution list of the current stream
                    val qualities = target0.viewModel.sourcesView.value ?: emptyList()
                    // With fewer than two resolutions there is nothing to switch to, so no dialog
                    // opens.
                    if (qualities.size < 2) return Unit
                    // Option ids take the form direct|<resolutionId>, and the current stream's
                    // resolution in the same form marks the selected entry. For resolutionId 720
                    // that id is direct|720.
                    PlayerPlayableResourceState(
                        qualities.map { quality ->
                            val name = quality.localizedName(target0)
                            PlayerPlayableResourceOption(id = "direct|${quality.resolutionId}", title = name, controlTitle = name, resolution = quality)
                        },
                        target0.viewModel.mediaSource?.resolution?.let { resolution -> "direct|${resolution.resolutionId}" },
                        false,
                    )
                }
                // Checked again because the fallback state carries its own hasSwitchableOptions
                // value; when it is false, nothing is shown.
                if (chooserState.hasSwitchableOptions) {
                    // The earlier dialog is dismissed first and the new one stored in
                    // pendingDialog, so only one chooser is tracked at a time.
                    target0.pendingDialog?.dismiss()
                    val dialog = ResourceSelectDialog(
                        target0,
                        chooserState,
                        false,
                        PlaybackSelectLambda(1, currentState, target0),
                    )
                    target0.pendingDialog = dialog
                    target0.showDialog(
                        dialog = dialog,
                        touchOutside = true,
                        onDismiss = PlayerTeardown(target0, dialog, false),
                    )
                }
                Unit
            }
            3 -> {
                val target0 = target as MediaDetailReviewListActivity
                target0.finish()
                Unit
            }
            else -> {
                val target0 = target as HomeFragment
                val binding = target0.binding!!
                binding.homeSwipeLayout.close()
                Unit
            }
        }
    }
}
