/*
 * A Function0 that dispatches on kind to five zero-argument calls on the captured receiver and
 * returns whatever the chosen call returns.
 */
package app.ui.handlers

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerCoroutine
import kotlinx.coroutines.launch

/** Supplier whose work is chosen by [kind]; [receiver] is the captured object. */
internal class MultiSupplier(val kind: Int, val receiver: Any?) :
  Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return SelectionController.a(receiver as SelectionController)
      // Runnable.run returns Unit, so kind 1 always yields Unit.
      1 -> return ((receiver as Runnable).run ())
      2 -> {
        val activity = receiver as PlayerActivity
        // PlayerCoroutine is launched in the activity's lifecycleScope and ends with that
        // lifecycle. This supplier returns before it runs.
        activity.lifecycleScope.launch(block = PlayerCoroutine(activity, null))
        return Unit
      }
      // The registrar's nextSelectableId result becomes the supplier's value.
      3 -> return (receiver as SelectionRegistrarImpl).nextSelectableId()
      else -> return (receiver as TextContextMenuSession).close()
    }
  }
}
