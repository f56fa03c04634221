/*
 * Runs one of four no-argument actions, chosen by actionId, against an untyped target whose type
 * must match the id. Id 2 opens the playback source picker on a PlayerActivity. It reuses the view
 * model's current selection when that has options, and otherwise builds a state from the available
 * playback sources. It then replaces the activity's sheet dialog with the picker. The other ids
 * cast the target or close an activity.
 */
package app.callbacks

import androidx.room.InvalidationTracker
import app.action.DoubleTapListener
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity
import com.melrelio.app.ui.player.OptionDialog
import com.melrelio.app.ui.player.PlaybackOption
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerStateEvent
import com.melrelio.app.ui.player.ShowLoadingCallback

class SwitchableCallback(
    val actionId: Int,
    val target: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                target.let { it as InvalidationTracker; it.javaClass }
            }
            1 -> {
                (target as CatalogLoginActivity).apply {
                    // -1 is Activity.RESULT_OK, and it must be set before finish() for the calling
                    // activity to receive it.
                    setResult(-1)
                    finish()
                }
            }
            2 -> {
                // Shows the playback source selection dialog
                (target as PlayerActivity).also { activity ->
                    val vm = activity.viewModel
                    val currentSelection = vm.sourceSelection.value
                    val engineState = currentSelection
                        ?.takeIf { it.hasOptions() }
                        ?: run {
                            // Build from available sources
                            val sources = vm.playbackSources.value ?: emptyList()
                            // With zero or one source there is nothing to choose, so invoke
                            // returns without a dialog. The return is allowed because run and also
                            // are inline.
                            if (sources.size < 2) return
                            val options = sources.map { s ->
                                val label = s.describe(activity)
                                PlaybackOption("direct|${s.id}", label, label, s, 2004)
                            }
                            val current = vm.currentPlayback
                            // Option ids and the current id share the direct|<id> form. Example:
                            // with sources 7 and 9 and source 9 playing, currentPlaybackId is
                            // direct|9 and matches the second option.
                            PlayerStateEvent(
                                currentPlaybackId = current?.source
                                    ?.let { "direct|${it.id}" },
                                options = options,
                                fallback = false,
                            )
                        }

                    if (!engineState.hasOptions()) return

                    // Replace any open sheet dialog with the selection dialog
                    val existingDialog = activity.sheetDialog
                    existingDialog?.dismiss()
                    val selectionListener = DoubleTapListener(1, currentSelection, activity)

                    val dialog = OptionDialog(activity, engineState, false, selectionListener)
                    // Stored before showing so that a later call can dismiss this dialog first.
                    activity.sheetDialog = dialog
                    activity.showDialog(dialog, fullWidth = true, ShowLoadingCallback(activity, dialog, false))
                }
            }
            else -> {
                (target as MediaDetailReviewListActivity).finish()
            }
        }
    }
}
