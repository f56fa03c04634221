/*
 * Runs one zero-argument action chosen by kind: 0 passes the target to SelectionController.b and
 * returns its result, and any other kind reloads the PlayerActivity's view model with true.
 */
package app.text2

import androidx.compose.foundation.text.modifiers.SelectionController
import com.melrelio.app.ui.player.PlayerActivity
import kotlin.jvm.functions.Function0

class SelectionOrPlayerAction(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> SelectionController.b(target as SelectionController)
            else -> {
                val activity = target as PlayerActivity
                activity.viewModel.reload(true)
                Unit
            }
        }
    }
}
