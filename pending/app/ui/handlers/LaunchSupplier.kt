/*
 * A Function0 keyed by kind: 0 returns SelectionController.b for the captured controller, and any
 * other kind starts a coroutine on the player activity.
 */
package app.ui.handlers

import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.player.AudioTrackDialogLambda
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.launch

/** Supplier whose work is chosen by [kind]; [receiver] is the captured object. */
internal class LaunchSupplier(val kind: Int, val receiver: Any?) :
  Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return SelectionController.b(receiver as SelectionController)
      else -> {
        val activity = receiver as PlayerActivity
        // The job runs in lifecycleScope, so it is cancelled with the activity's lifecycle. invoke
        // returns Unit at once without waiting for it.
        activity.lifecycleScope.launch(block = AudioTrackDialogLambda(activity))
        return Unit
      }
    }
  }
}
