package app.media3

/**
 * Error state with a title and a message.
 */
internal data class ErrorState3(
    val title: String,
    val message: String
) : GridSection() {
    /**
     * Overridden so the printed form begins with Error, not ErrorState3.
     */
    override fun toString(): String = "Error(title=$title, message=$message)"
}
