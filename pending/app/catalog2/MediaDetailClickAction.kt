/*
 * Runs one of two click actions chosen by an integer kind, each returning Unit. Kind 0 toggles the
 * detail activity's pending-sync flag, stores its scroll position, plays haptic feedback and
 * rebuilds its actions. Any other kind sets a Compose MutableState to null.
 */
package app.catalog2

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.detail.MediaDetailActivity

class MediaDetailClickAction(private val kind: Int, private val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // With kind 0 the target must be a MediaDetailActivity, or the cast throws
                // ClassCastException.
                val detailActivity = this.target as MediaDetailActivity
                // Each click flips hasPendingSync.
                val newState = !detailActivity.hasPendingSync
                detailActivity.hasPendingSync = newState
                // The scroll offset is stored before updateActions(true) rebuilds the actions.
                detailActivity.scrollOffset = detailActivity.binding.scrollView.scrollY
                detailActivity.binding.actionButton.performHapticFeedback(4)
                detailActivity.updateActions(true)
                return Unit
            }
            else -> {
                (this.target as MutableState<Any?>).setValue(null)
                return Unit
            }
        }
    }
}
