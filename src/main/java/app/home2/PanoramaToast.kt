package app.home2

/**
 * A toast message shown on the panorama.
 *
 * @property message the message to show.
 * @property icon the optional icon.
 * @property actionTitle the optional action text.
 * @property action the optional action invoked from the toast.
 * @property id the creation time in nanoseconds, telling apart equal messages.
 */
class PanoramaToast(
  val message: String,
  val icon: Int? = null,
  val actionTitle: String? = null,
  val action: (() -> Unit)? = null,
) {
  /**
   * Taken at construction, so two toasts with the same content still differ.
   */
  val id = System.nanoTime()

  /**
   * How long the toast stays up: a toast with an action (an undo) stays for the view model's undo
   * window, a plain message for 2 s.
   */
  val durationMillis: Long
    get() = if (action != null) 3_500L else 2_000L

  /**
   * The id takes part in equality, so showing the same message again counts as a new toast.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PanoramaToast) return false
    if (message != other.message) return false
    if (icon != other.icon) return false
    if (actionTitle != other.actionTitle) return false
    if (action != other.action) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + (icon?.hashCode() ?: 0)
    result = 31 * result + (actionTitle?.hashCode() ?: 0)
    result = 31 * result + (action?.hashCode() ?: 0)
    result = 31 * result + id.hashCode()
    return result
  }

  override fun toString(): String {
    return "PanoramaToast(message=$message, icon=$icon, actionTitle=$actionTitle, action=$action, id=$id)"
  }
}
