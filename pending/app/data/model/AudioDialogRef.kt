/*
 * Wraps one of two no-argument calls by kind code: kind 0 returns the created client, and other
 * kinds start a coroutine on the activity's lifecycle scope.
 */
package app.data.model

import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.player.AudioTrackDialogLambda
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.launch

// Bound function reference: kind 0 creates the client, otherwise opens the audio selection dialog.
class AudioDialogRef(private val kind: Int, private val receiver: Any) : () -> Any {
    constructor(receiver: EmbyMediaWrapper) : this(0, receiver)
    constructor(receiver: PlayerActivity) : this(1, receiver)
    override fun invoke(): Any = when (kind) {
        0 -> (receiver as EmbyMediaWrapper).createClient()
        else -> {
            val activity = receiver as PlayerActivity
            activity.lifecycleScope.launch(block = AudioTrackDialogLambda(activity))
            // The launch does not wait for the coroutine, so this branch returns Unit at once.
            Unit
        }
    }
}
