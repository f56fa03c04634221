package app.ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

/**
 * One function object whose branch is chosen by type. Type 0 gives a semantics receiver the button
 * role. Type 1 keeps a regex match's first capture group and adds fixed text after it. Type 2
 * resets a danmu state to NO_MATCH with its lists emptied. Any other type returns Unit.
 */
class SemanticsMappingFunction(
    private val type: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (type) {
            0 -> {
                (value as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
            1 -> {
                // The regex must have at least one group, or groupValues[1] throws.
                val match = value as MatchResult
                "${match.groupValues[1]}[REDACTED]"
            }
            2 -> {
                (value as DanmuUiState).copy(false, DanmuLoadState.NO_MATCH, emptyList(), null, emptyList(), null, null)
            }
            else -> {
                Unit
            }
        }
    }
}
