/*
 * Holds one of two no-argument actions, picked by kind and run on invoke. Kind 0 reports whether
 * the player's controls are showing during clean playback; any other kind passes target to a
 * Compose semantics node call and returns true.
 */
package app.iptv.ui

import android.view.View
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ControlsVisibilityCheck(
    private val kind: Int,
    private val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            controlsShownWhilePlaying()
        }
        else -> {
            CoreTextFieldSemanticsModifierNode.a(target as CoreTextFieldSemanticsModifierNode)
            true
        }
    }
    private fun controlsShownWhilePlaying(): Boolean {
        val p = target as IptvPlayerActivity
        val state = p.viewModel.playerStateView.value
        // False when the state is null; true only when playing, not loading, with no error text,
        // the panel hidden and the controls visible.
        return state != null &&
            state.isPlaying &&
            !state.isLoading &&
            state.errorMessage.isNullOrBlank() &&
            p.panel.visibility != View.VISIBLE &&
            p.controls.visibility == View.VISIBLE
    }
}
