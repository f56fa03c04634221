package app.mediasource.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.b
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

/** Callbacks selected by `kind`: 0 marks a button for semantics, 1 resets the danmu state
 *  to "no config", 2 hands the value to the text savers, anything else does nothing. */
internal class MiscLambdaHandler(private val kind: Int) : Function1<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> { val semantics = p1 as SemanticsPropertyReceiver; semantics.role = Role.Button; Unit }
        1 -> {
            val state = p1 as DanmuUiState
            // Same reset as the no-match case in SemanticsAndTextHandler; only the status differs.
            state.copy(false, DanmuLoadState.NO_CONFIG, emptyList(), null, emptyList(), null, null)
        }
        // Whatever b returns is passed straight back to the caller.
        2 -> b(p1)
        else -> Unit
    }
}
