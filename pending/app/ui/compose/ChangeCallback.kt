/*
 * Turns one function-typed object into one of two unrelated callbacks. The kind value decides how
 * both the event and the target are cast.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.melrelio.app.ui.player.PlayerViewModel
import com.melrelio.app.ui.player.danmu.DanmuUiState

// kind selects which callback runs on target
class ChangeCallback(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?) {
        when (kind) {
            // For kind 0, hasFocus is true while this node or any child holds focus, so the
            // boolean state tracks focus anywhere in that subtree.
            0 -> {
                val focusState = event as FocusState
                (target as MutableState<Boolean>).value = focusState.hasFocus
            }
            else -> {
                // Every kind other than 0 lands here. The event must be a DanmuUiState and the
                // target a PlayerViewModel, or the casts throw ClassCastException.
                val danmuState = event as DanmuUiState
                (target as PlayerViewModel).danmuSettingsState.postValue(danmuState)
            }
        }
    }
}
