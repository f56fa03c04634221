/*
 * A single Function1 chooses one of three actions on the captured receiver by kind: clearing
 * focus, forwarding a pointer drag, or setting image semantics. It always returns Unit.
 */
package app.ui.composables

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/** One-argument action chosen by [kind]; [receiver] is the captured object. */
internal class ActionHandler(val kind: Int, val receiver: Any) : Function1<Any?, Unit> {
  override fun invoke(value: Any?): Unit {
    when (kind) {
      // keyboard action: drop the current focus
      0 -> (receiver as FocusManager).clearFocus()
      1 -> {
        // For kind 1, value must be a PointerInputChange. The drag delta goes to the observer, and
        // the change is then consumed so that later pointer handlers see it as already used.
        val change = value as PointerInputChange
        val positionChange = change.positionChange()
        (receiver as TextDragObserver).onDrag(positionChange)
        change.consume()
      }
      else -> {
        val semantics = value as SemanticsPropertyReceiver
        // Every kind above 1 treats receiver as the description text and marks the node with the
        // Image role.
        semantics.contentDescription = receiver as String
        semantics.role = Role.Image
      }
    }
  }
}
