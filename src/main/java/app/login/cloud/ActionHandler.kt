/*
 * Acts as a single (Any?) -> Unit callback whose type picks the branch: 0 turns a status string
 * into an error message resource on a QrViewModel, and any other type passes a FocusState's focus
 * flag to a Boolean callback.
 */
package app.login.cloud

import androidx.compose.ui.focus.FocusState
import com.melrelio.app.R

class ActionHandler(
  private val type: Int,
  private val target: Any,
) : (Any?) -> Unit {
  override fun invoke(state: Any?) {
    when (type) {
      0 ->
        with(target as QrViewModel) {
          // Unknown status strings fall back to the network error.
          setStatus(
            when (state as String) {
              "expired" -> R.string.error_expired
              "denied" -> R.string.error_denied
              "slow_down" -> R.string.error_slow_down
              else -> R.string.error_network
            }
          )
        }
      else ->
        (target as (Boolean) -> Unit)(
            (state as FocusState).isFocused)
    }
  }
}
