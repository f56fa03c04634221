/*
 * Wraps one of four unrelated actions as a no-argument callback: kind chooses the action, and
 * target is cast to the type that action needs. Kind 0 enqueues a work continuation, 1 starts a
 * hold-to-speed-up in the player, 2 opens the favorites screen from the panorama fragment, and any
 * other kind sets a Boolean state to true. A target of the wrong type makes invoke throw a
 * ClassCastException.
 */
package app.misc

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.EnqueueRunnable
import app.analytics.FooterContent
import com.melrelio.app.ui.home.favorites.FavoritesActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.player.PlayerActivity

/** Shared no-argument callback; [kind] selects the action that runs on [target]. */
class ActorWorkRequest(val kind: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                EnqueueRunnable.enqueue(target as WorkContinuationImpl)
                return Unit
            }
            1 -> {
                val activity = target as PlayerActivity
                val state = activity.viewModel.state.value
                // speedBeforeHold doubles as the hold flag. While it is set, repeated calls change
                // nothing and return false, so the speed and state saved here stay the ones from
                // before the hold. Example: a saved hold speed of 0.5 is rejected and 2x is used.
                if (state != null && state.isPlaying && activity.speedBeforeHold == null) {
                    activity.speedBeforeHold = state.playbackSpeed
                    activity.stateBeforeHold = activity.viewModel.currentPlaybackState()
                    val viewModel = activity.viewModel
                    // Saved hold speed is used only if it is one of the offered options and above 1x; else 2x
                    val preferences = FooterContent.getPreferences(activity)
                    val holdSpeed = preferences.getFloat("tv_hold_speed", 2.0f)
                    val speed = if (FooterContent.holdSpeedOptions.any { it == holdSpeed } && holdSpeed > 1.0f) {
                        holdSpeed
                    } else {
                        2.0f
                    }
                    viewModel.setPlaybackSpeed(speed)
                    return true
                }
                return false
            }
            2 -> {
                val fragment = target as HomePanoramaFragment
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, FavoritesActivity::class.java))
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Boolean>).value = true
                return Unit
            }
        }
    }
}
