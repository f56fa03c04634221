/*
 * Each kind casts target to the one type that branch needs. Kind 0 cancels a pending future, kind
 * 1 forwards to the tracker, and any other value flips the player activity's orientation.
 */
package app.network

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.room.InvalidationTracker
import com.melrelio.app.ui.player.EnableFlagAction
import com.melrelio.app.ui.player.PlayerActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

// Shared Function0 whose behaviour is picked by [kind].
class ThunkAction(
    val kind: Int,
    val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val future = target as CompletableFuture<*>
            // completeExceptionally has no effect if the future already finished, so a late cancel
            // leaves an existing result in place.
            future.completeExceptionally(CancellationException("TMDB DNS lookup canceled"))
            Unit
        }
        1 -> InvalidationTracker.a(target as InvalidationTracker)
        else -> {
            val activity = target as PlayerActivity
            // A landscape screen is asked for sensor portrait. Portrait or undefined orientation
            // is asked for sensor landscape, so repeated calls alternate.
            activity.requestedOrientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            val viewModel = activity.viewModel
            // The flag action is dispatched before the view model hears about the orientation
            // request.
            viewModel.dispatch(EnableFlagAction())
            viewModel.onOrientationChangeRequested()
            Unit
        }
    }
}
