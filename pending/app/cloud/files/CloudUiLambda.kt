/*
 * Dispatches on kind. Kind 0 reads a PlayerSource's id. Kind 1 accepts a semantics receiver and
 * returns Unit. Any other kind resets a PlayerState to stopped, with controls visible.
 */
package app.cloud.files

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.model.PlayerSource
import com.melrelio.app.ui.player.PlayerState

internal class CloudUiLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // Each branch casts value, so a value of the wrong type throws ClassCastException.
        return when (kind) {
            0 -> (value as PlayerSource).id
            1 -> {
                value as SemanticsPropertyReceiver
                Unit
            }
            else -> (value as PlayerState).copy(
                isPlaying = false,
                currentPosition = 0.0,
                duration = 0.0,
                controlsVisible = true,
                error = null,
                statusMessage = null,
            )
        }
    }
}
