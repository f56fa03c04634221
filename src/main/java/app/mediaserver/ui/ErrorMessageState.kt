/*
 * Error state carrying only a message under HiddenStateBase, printed as Error(message=...).
 */
package app.mediaserver.ui

data class ErrorMessageState(val message: String) : HiddenStateBase() {
    override fun toString(): String = "Error(message=$message)"
}
