package app.mediasource.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

/** Callbacks selected by `kind`: 0 marks a button for semantics, 1 masks the part after
 *  the first match group, anything else resets the danmu state to "no match". */
internal class SemanticsAndTextHandler(private val kind: Int) : Function1<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> { val semantics = p1 as SemanticsPropertyReceiver; semantics.role = Role.Button; Unit }
        1 -> {
            // Returns group 1 plus the marker, e.g. group 1 "token=" gives "token=[REDACTED]"; a
            // pattern without group 1 throws.
            val match = p1 as MatchResult
            "${match.groupValues[1]}[REDACTED]"
        }
        else -> {
            val state = p1 as DanmuUiState
            // Clears the lists and nullable fields too, not only the status.
            state.copy(false, DanmuLoadState.NO_MATCH, emptyList(), null, emptyList(), null, null)
        }
    }
}
