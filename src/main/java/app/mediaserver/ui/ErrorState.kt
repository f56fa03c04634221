/*
 * Error state with a title and message under ContentState2, printed as Error(...).
 */
package app.mediaserver.ui

data class ErrorState(val title: String, val message: String) : ContentState2() {
    override fun toString(): String = "Error(title=$title, message=$message)"
}
