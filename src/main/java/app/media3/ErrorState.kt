/*
 * Layout state for a failure, carrying only the message text shown.
 */
package app.media3

data class ErrorState(
    val message: String
) : BaseLayoutState() {
    override fun toString(): String = "Error(message=$message)"
}
