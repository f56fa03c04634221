/*
 * Snapshot of the QR login screen: the current code, a status text resource (0 for none) and error
 * text.
 */
package app.login.cloud

import androidx.annotation.StringRes

data class LoginState(
  val code: QrCode? = null,
  @param:StringRes val statusRes: Int = 0,
  val error: String? = null,
) {
  override fun toString(): String = "State(code=$code, statusRes=$statusRes, error=$error)"
}
