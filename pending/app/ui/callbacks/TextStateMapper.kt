package app.ui.callbacks

import androidx.compose.ui.text.input.TextFieldValue
import com.melrelio.app.ui.player.PlayerUiState
import app.media.model.ShapeDetails

class TextStateMapper : Function1<Any?, Any?> {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                (p1 as TextFieldValue)
                // Kind 0 ignores the value.
                return Unit
            }
            1 -> {
                return PlayerUiState.copyState((p1 as PlayerUiState), false, false, false, 0.0, 0.0, true, null, 0.0f, null, 133)
            }
            else -> {
                // Lazy sequence over the children; nothing is read until it is iterated.
                return (p1 as ShapeDetails).getChildren().asSequence()
            }
        }
    }
}
