/*
 * Maps one argument by kind: 0 takes a TextFieldValue and returns Unit, 1 returns a stopped copy
 * of a PlayerState, and any other kind returns the children of a ShapeDetails.
 */
package app.ui.callbacks

import androidx.compose.ui.text.input.TextFieldValue
import com.melrelio.app.ui.player.PlayerState
import app.media.model.ShapeDetails

class TextStateMapper : Function1<Any?, Any?> {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        // Every kind except 0 and 1 casts to ShapeDetails, so other argument types throw
        // ClassCastException.
        when (this.kind) {
            0 -> {
                (p1 as TextFieldValue)
                // Kind 0 ignores the value.
                return Unit
            }
            1 -> {
                // copy keeps every PlayerState field not named here unchanged.
                return (p1 as PlayerState).copy(isPlaying = false, currentPosition = 0.0, duration = 0.0, isControlsVisible = true, errorMessage = null, mediaTitle = null)
            }
            else -> {
                // Lazy sequence over the children; nothing is read until it is iterated.
                return (p1 as ShapeDetails).getChildren().asSequence()
            }
        }
    }
}
