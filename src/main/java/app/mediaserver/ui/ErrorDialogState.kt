/*
 * Error state with a title and message under ContentStateBase, printed as Error(...).
 */
package app.mediaserver.ui

data class ErrorDialogState(val title: String, val message: String) : ContentStateBase() {
    override fun toString(): String = "Error(title=$title, message=$message)"
}
