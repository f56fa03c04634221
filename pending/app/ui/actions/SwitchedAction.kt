/*
 * Groups four no-argument actions selected by kind: two act on Compose text nodes, one on the
 * player's view model, and one opens a screen from the home fragment. invoke casts target to the
 * type its kind expects, and every kind above 2 is handled as the home fragment case. Only the
 * text node branch returns a value (true); the others return Unit.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.ui.node.requireLayoutNode
import app.mediadetail.LibraryIntents
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on. Takes no argument.
 */
class SwitchedAction(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode)
            1 -> lambda1(target as androidx.compose.foundation.text.modifiers.TextStringSimpleNode)
            2 -> lambda2(target as PlayerActivity)
            else -> lambda3(target as HomeFragment)
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode) {
            // requireLayoutNode throws if the node is not attached, so the autofill request must
            // happen while the node is part of a layout.
            textFieldSemanticsModifierNode.requireLayoutNode().requestAutofill()
        }

        private fun lambda1(textStringSimpleNode: androidx.compose.foundation.text.modifiers.TextStringSimpleNode): Boolean {
            // Returns true after the call so the caller treats the action as handled.
            TextStringSimpleNode.a(textStringSimpleNode)
            return true
        }

        private fun lambda2(playerActivity: PlayerActivity) {
            // Only hides the controls; showing them again is done elsewhere.
            playerActivity.viewModel.setControlsHidden(true)
        }

        private fun lambda3(homeFragment: HomeFragment) {
            // requireContext throws IllegalStateException when the fragment has no host, so this
            // must run while the fragment is attached.
            val context = homeFragment.requireContext()
            homeFragment.startActivity(LibraryIntents.libraryIntent(context))
        }
    }
}
