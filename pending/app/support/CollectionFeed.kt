/*
 * One function type holds three unrelated callbacks, and the target is cast to suit kind. Kind 0
 * fails the future with a CancellationException and returns Unit. Kind 1 delegates to the tracker.
 * Other kinds return the player's progress, or 0.0 when there is no UI state.
 */
package app.support

import androidx.room.InvalidationTracker
import com.melrelio.app.ui.player.PlayerActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

/** Cancels a DNS lookup, refreshes an invalidation tracker or reads a player value, selected by [kind]. */
class CollectionFeed(
    val kind: Int,
    val target: Any,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as CompletableFuture<*>).completeExceptionally(CancellationException("TMDB DNS lookup canceled"))
            Unit
        }
        1 -> InvalidationTracker.a(target as InvalidationTracker)
        else -> {
            val activity = target as PlayerActivity
            val state = activity.viewModel.uiState.value
            state?.progress ?: 0.0
        }
    }
}
