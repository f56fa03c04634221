@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * A no-argument callback whose kind picks its behaviour. Kind 0 returns the inverse of a selection
 * manager's toolbar flag. Any other kind starts a task in an activity's lifecycle scope.
 */
package app.ui

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.lifecycle.lifecycleScope
import app.iptv.ui.IptvActivityTask
import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.launch

class ToolbarAction(
    private val kind: Int,
    private val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val target = target
        when (kind) {
            0 -> {
                val manager = target as TextFieldSelectionManager
                return !manager.textToolbarShown
            }

            else -> {
                val activity = target as IptvActivity
                // The coroutine is bound to the activity's lifecycle scope, and this call returns
                // Unit without waiting for the coroutine to finish.
                activity.lifecycleScope.launch(block = IptvActivityTask(activity, null))
                return Unit
            }
        }
    }
}
