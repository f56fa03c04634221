/*
 * A login state holding a progress message; equality, hash and text depend only on message.
 */
package app.login

public data class Loading(@JvmField val message: String) : LoginState() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Loading) return false
    return message == other.message
  }

  override fun hashCode(): Int {
    return message.hashCode()
  }

  override fun toString(): String {
    return "Loading(message=" + message + ")"
  }
}
