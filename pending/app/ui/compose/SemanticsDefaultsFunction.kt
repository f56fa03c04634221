/*
 * One function object whose branch is chosen by type: 0 gives the semantics receiver the button
 * role, 1 resets a danmu state to NO_CONFIG with its lists emptied, and any other type hands the
 * value to SaversKt.b.
 */
package app.ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.SaversKt
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

class SemanticsDefaultsFunction(
    private val type: Int,
) : Function1<Any?, Any> {
    /**
     * The argument is cast without a check, so a value of the wrong type for the branch throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        return when (type) {
            0 -> {
                (value as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
            1 -> {
                (value as DanmuUiState).copy(false, DanmuLoadState.NO_CONFIG, emptyList(), null, emptyList(), null, null)
            }
            else -> {
                SaversKt.b(value)
            }
        }
    }
}
