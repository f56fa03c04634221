/*
 * A no-argument action that branches on kind: 0 returns the result of SelectionController.b on
 * target, and any other kind marks the player view model active and returns Unit.
 */
package app.hash

import androidx.compose.foundation.text.modifiers.SelectionController

class ActionRunner(
    val kind: Int,
    val target: Any,
) : () -> Any {
    override fun invoke(): Any =

        if (kind == 0) {
            SelectionController.b(target as SelectionController)
        } else {
            (target as com.melrelio.app.ui.player.PlayerActivity).viewModel.setActive(true)
            Unit
        }
}
