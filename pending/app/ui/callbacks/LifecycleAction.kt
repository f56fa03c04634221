/*
 * Runs a no-argument callback by kind against a target of the matching type. The kinds call
 * autofill on a text field selection manager, attach a Recreator to a saved-state owner's
 * lifecycle, decide whether player playback should resume, show media detail content, open the
 * engine updates screen, or open the IPTV guide panel. Kind 0 returns autofill's result, kind 2
 * returns a Boolean, and the rest return Unit.
 */
package app.ui.callbacks

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import app.data.ResumePolicy
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.PlayerViewModel

class LifecycleAction(
    val kind: Int,
    val target: Any?
) : (() -> Any?) {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as TextFieldSelectionManager).autofill()

            1 -> {
                val owner = target as SavedStateRegistryOwner
                owner.lifecycle.addObserver(Recreator(owner))
            }

            2 -> {
                val vm = target as PlayerViewModel
                // The state is read once, so every check below sees the same snapshot.
                val state: PlayerState? = vm.uiState.value
                // Returns true only when a state exists, its controls are shown, and no tracks are
                // pending. ResumePolicy is asked only if all those hold; otherwise the result is
                // false.
                return state != null && state.isControlsVisible && vm.pendingTracks.isEmpty() &&
                    ResumePolicy.shouldResume(
                        state.isLoading,
                        state.isPlaying,
                        state.currentPosition
                    )
            }

            3 -> (target as MediaDetailActivity).showContent()

            4 -> {
                // The activity serves as its own Context, both to build the Intent and to start
                // it.
                val ctx = target as PlayerSettingsActivity as Context
                ctx.startActivity(Intent(ctx, PlayerEngineUpdatesActivity::class.java))
            }

            else -> (target as IptvPlayerActivity).showPanel("guide")
        }
        // Every kind other than 0 and 2 reaches this return. Kinds of 5 and above, and negative
        // kinds, take the guide panel branch.
        return Unit
    }
}
